/*
 * Builds one Stack per add-on id, in list order, each with the character's outfit image under the
 * add-on image.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import assets.AssetProvider;
import game.PlayerState.Textures;
import settings.SettingsStore;

/**
 * Add-ons shown on the character's outfit, one stack each.
 */
public class StackBuilder {
	private final Textures textures;
	private final AssetProvider assets;

	public StackBuilder(Textures textures, SettingsStore settings, AssetProvider assets) {
		this.textures = textures;
		this.assets = assets;
	}

	public Array<Stack> build(List<Integer> addonIds) {
		var stacks = new Array<Stack>();
		var catalogs = assets.getCatalogs();
		for(int addonId : addonIds)
			stacks.add(new Stack(new Image(catalogs.getClothing().find(textures.getOutfitId())), new Image(catalogs.getAddons().find(addonId))));
		return stacks;
	}
}
