/*
 * Builds the settings, account and promotion views over one shared Preferences object, so writes
 * through any of them land in the same store.
 */
package preferences;

import com.badlogic.gdx.Preferences;

import localization.PreferenceStore;
import settings.SettingsStore;

/**
 * The app's Preferences: the settings, the account data and the premium promotion's end.
 */
public class PreferencesProvider {
	private final SettingsStore settings;
	private final AccountData accountData;
	private final PreferenceStore preferences;

	public PreferencesProvider(Preferences preferences) {
		this.settings = new SettingsStore(preferences);
		this.accountData = new AccountData(preferences);
		this.preferences = new PreferenceStore(preferences);
	}

	public SettingsStore getSettings() {
		return settings;
	}

	public AccountData getPreferences() {
		return accountData;
	}

	/**
	 * When the premium promotion ends, in milliseconds; 0 when none runs.
	 */
	public long getPromotionEnd() {
		// Kept under its own key, apart from the account's premiumEnd.
		return preferences.getLong("promotionEnd", 0);
	}

	public void setPromotionTime(long promotionEnd) {
		preferences.putLong("promotionEnd", promotionEnd);
	}
}
