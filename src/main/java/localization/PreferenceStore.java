/*
 * Wraps one libGDX Preferences object with typed getters that take a fallback and setters that
 * flush right after each write. Every read and write goes to that one object, so other stores
 * built on the same Preferences see the same keys.
 */
package localization;

import com.badlogic.gdx.Preferences;

/**
 * Typed access to libGDX Preferences; every write is flushed at once, so it persists and the next
 * read sees it.
 */
public class PreferenceStore {
	private final Preferences preferences;

	public PreferenceStore(Preferences preferences) {
		this.preferences = preferences;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value).flush();
	}

	public String getString(String key, String defaultValue) {
		// Returns the default only when the key is absent; any stored string is returned as it is.
		return preferences.contains(key) ? preferences.getString(key) : defaultValue;
	}

	public void putString(String key, String value) {
		preferences.putString(key, value).flush();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInteger(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.putInteger(key, value).flush();
	}

	public float getFloat(String key, float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}

	public void putFloat(String key, float value) {
		preferences.putFloat(key, value).flush();
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		preferences.putLong(key, value).flush();
	}

	public boolean contains(String key) {
		return preferences.contains(key);
	}

	public void remove(String key) {
		// Preferences changes persist only on flush, so `remove` and `clear` each follow their
		// change with one.
		preferences.remove(key);
		preferences.flush();
	}

	public void clear() {
		preferences.clear();
		preferences.flush();
	}
}
