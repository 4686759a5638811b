/*
 * Draws a mount with a rider by stacking the mount image under an outfit image from the clothing
 * catalog, in a cell sized from the 64 px sprite and the scale. The rider's outfit comes either
 * from the character's textures or from the character class.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import assets.AssetProvider;
import characters.CharacterClass;
import data.MountEntry;
import game.PlayerState.Textures;

/**
 * Mounts shown with the character riding them, at a scale of the 64 px sprites.
 */
public class CompanionRowBuilder {
	private static final float SPRITE = 64f;
	/**
	 * Class outfit ids start here: the class with ordinal 2 gets outfit 902.
	 */
	private static final int CLASS_OUTFITS = 900;
	private final AssetProvider assets;
	private final float scale;
	private final boolean correctMissingPixels;

	public CompanionRowBuilder(AssetProvider assets, float scale, boolean correctMissingPixels) {
		this.assets = assets;
		this.scale = scale;
		this.correctMissingPixels = correctMissingPixels;
	}

	/**
	 * Whole pixels when missing pixels are corrected, so the sprites do not blur.
	 */
	private float size() {
		// At a scale of 1.3, 83.2 becomes 83 when corrected and stays 83.2 otherwise.
		return correctMissingPixels ? Math.round(SPRITE * scale) : SPRITE * scale;
	}

	private WidgetGroup ridden(MountEntry mount, int outfitId) {
		var catalogs = assets.getCatalogs();
		// The outfit image is added second, so it is drawn over the mount.
		var stack = new Stack(new Image(catalogs.getMounts().find(mount.getId())), new Image(catalogs.getClothing().find(outfitId)));
		var cell = new Table();
		cell.add(stack).size(size());
		return cell;
	}

	public Actor build(MountEntry mount, Textures textures) {
		return ridden(mount, textures.getOutfitId());
	}

	/**
	 * The mount with a rider of the class, in the class's plain outfit.
	 */
	public WidgetGroup createMount(MountEntry mount, CharacterClass characterClass) {
		return ridden(mount, CLASS_OUTFITS + characterClass.ordinal());
	}
}
