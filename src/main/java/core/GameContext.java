/*
 * Bundles the skin and AssetManager that Game creates once, so other parts get both from one
 * object; neither is created or disposed here.
 */
package core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * What the game's parts share: the skin and the AssetManager that loads the text bundles.
 */
public class GameContext {
	private final Skin skin;
	private final AssetManager assets;

	public GameContext(Skin skin, AssetManager assets) {
		this.skin = skin;
		this.assets = assets;
	}

	public Skin getSkin() {
		return skin;
	}

	public AssetManager getAssets() {
		return assets;
	}
}
