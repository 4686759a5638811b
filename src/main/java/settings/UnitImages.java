package settings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import graphics.ItemCatalog;

public class UnitImages {
	/**
	 * The image of an item, by its id.
	 */
	public static Image create(ItemCatalog catalog, int itemId) {
		// Makes a new Image on each call, drawn from whatever the catalog finds for the id.
		return new Image(catalog.find(itemId));
	}
}
