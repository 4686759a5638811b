/*
 * Per-account values kept in Preferences through a flushing PreferenceStore. They live under the
 * keys premiumEnd, transferableCoins, nonTransferableCoins and "event-" plus the event's name.
 */
package preferences;

import com.badlogic.gdx.Preferences;

import localization.PreferenceStore;

/**
 * The account's own values on this device: premium end, coins and the events recorded.
 */
public class AccountData {
	private final PreferenceStore preferences;

	public AccountData(Preferences preferences) {
		this.preferences = new PreferenceStore(preferences);
	}

	/**
	 * When premium ends, in milliseconds; 0 for never had.
	 */
	public long getPremiumDays() {
		return preferences.getLong("premiumEnd", 0);
	}

	public void setPremiumDays(long premiumEnd) {
		preferences.putLong("premiumEnd", premiumEnd);
	}

	public int getTransferableCoins() {
		return preferences.getInt("transferableCoins", 0);
	}

	public void addTransferableCoins(int coins) {
		// Reads the stored total, adds and writes back, so 100 stored plus 25 leaves 125; the int
		// sum wraps past `Integer.MAX_VALUE`.
		preferences.putInt("transferableCoins", getTransferableCoins() + coins);
	}

	public int getNonTransferableCoins() {
		return preferences.getInt("nonTransferableCoins", 0);
	}

	public void addNonTransferableCoins(int coins) {
		preferences.putInt("nonTransferableCoins", getNonTransferableCoins() + coins);
	}

	public boolean hasEvent(String name) {
		// Any stored value counts, so an event recorded with value 0 still reads as present.
		return preferences.contains("event-" + name);
	}

	/**
	 * Keeps the value an event came with, under "event-&lt;name&gt;".
	 */
	public void recordEvent(int value, String name) {
		preferences.putInt("event-" + name, value);
	}
}
