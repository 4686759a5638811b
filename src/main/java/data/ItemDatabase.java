/*
 * A data table of items, indexed by their entry id.
 */
package data;

import com.badlogic.gdx.utils.Array;

import assets.DataTable;

/**
 * The items of the game data.
 */
public class ItemDatabase extends DataTable<Item> {
	public ItemDatabase(Array<Item> entries) {
		super(entries, Item::getId);
	}
}
