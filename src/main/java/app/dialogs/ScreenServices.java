/*
 * Carries the suppliers of the session, preferences and assets that screens use, and hands out
 * each supplier itself.
 */
package app.dialogs;

import java.util.function.Supplier;

import assets.AssetProvider;
import connection.GameSession;
import preferences.PreferencesProvider;

/**
 * What screens ask the game for.
 */
public class ScreenServices {
	private final Supplier<GameSession> session;
	private final Supplier<PreferencesProvider> preferences;
	private final Supplier<AssetProvider> assets;

	/**
	 * Callers get the suppliers rather than their values, so each value is obtained only when a
	 * caller invokes get, not when this object is built.
	 */
	public ScreenServices(Supplier<GameSession> session, Supplier<PreferencesProvider> preferences,
			Supplier<AssetProvider> assets) {
		this.session = session;
		this.preferences = preferences;
		this.assets = assets;
	}

	public Supplier<GameSession> getSessionProvider() {
		return session;
	}

	public Supplier<PreferencesProvider> getPreferencesProvider() {
		return preferences;
	}

	public Supplier<AssetProvider> getAssetProvider() {
		return assets;
	}
}
