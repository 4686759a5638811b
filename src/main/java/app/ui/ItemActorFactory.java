/*
 * Shows an add-on or outfit image in a 32 px cell padded by the spacing, taking the image from the
 * add-on catalog for add-on items and from the clothing catalog for every other kind.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

import assets.AssetProvider;
import model.ItemType;

/**
 * Add-ons and outfits as the character wears them.
 */
public class ItemActorFactory {
	private final AssetProvider assets;
	private final float spacing;
	private final boolean correctMissingPixels;

	public ItemActorFactory(AssetProvider assets, float spacing, boolean correctMissingPixels) {
		this.assets = assets;
		this.spacing = spacing;
		this.correctMissingPixels = correctMissingPixels;
	}

	public WidgetGroup createItemActor(ItemType type) {
		var catalogs = assets.getCatalogs();
		var catalog = type.getKind() == ItemType.Kind.ADDON ? catalogs.getAddons() : catalogs.getClothing();
		var image = new Image(catalog.find(type.getId()));
		var cell = new Table();
		// Math.round(32f) is 32, so the size is 32 either way.
		float size = correctMissingPixels ? Math.round(32f) : 32f;
		cell.add(new Stack(image)).size(size).pad(spacing);
		return cell;
	}
}
