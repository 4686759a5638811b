/*
 * Keyboard shortcuts, each with a string prefix and a default key given as a libGDX Input.Keys
 * code: space attacks, and tab targets a friend.
 */
package settings;

import com.badlogic.gdx.Input;

public enum ShortcutKey {
	ATTACK("attack", Input.Keys.SPACE),
	TARGET_FRIEND("targetFriend", Input.Keys.TAB);

	private final String prefix;
	private final int defaultValue;

	ShortcutKey(String prefix, int defaultValue) {
		this.prefix = prefix;
		this.defaultValue = defaultValue;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getDefaultValue() {
		return defaultValue;
	}
}
