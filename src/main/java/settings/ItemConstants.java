/*
 * Shared item constants: the glow colour and the placeholder item with id 0.
 */
package settings;

import com.badlogic.gdx.graphics.Color;

import items.ItemData.Item;

/**
 * GLOW_COLOR is one mutable Color instance, so changing its fields changes it everywhere it is
 * read.
 */
public class ItemConstants {
	/**
	 * The gold of highlights and rare things.
	 */
	public static final Color GLOW_COLOR = new Color(1f, 0.84f, 0.3f, 1f);

	/**
	 * The entry for no item.
	 */
	public static final Item NONE = new Item(0, "none");
}
