/*
 * Wraps one I18NBundle obtained from an AssetManager and looks up texts by key.
 */
package localization;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.I18NBundle;

import core.GameContext;

/**
 * A bundle of texts, read from i18n/&lt;name&gt;.properties through the AssetManager.
 */
public class Bundle {
	private final I18NBundle bundle;

	public Bundle(AssetManager assets, String name) {
		var path = "i18n/" + name;
		// Loads and blocks only when the bundle is not yet in the manager; a second bundle of the
		// same name reuses the loaded asset.
		if(!assets.isLoaded(path, I18NBundle.class)) {
			assets.load(path, I18NBundle.class);
			assets.finishLoadingAsset(path);
		}
		this.bundle = assets.get(path, I18NBundle.class);
	}

	public Bundle(GameContext ctx, String name) {
		this(ctx.getAssets(), name);
	}

	public String get(String key) {
		return bundle.get(key);
	}
}
