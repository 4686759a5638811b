/*
 * An entry with two extra numbers, its look type and its type id.
 */
package data;

/**
 * An item of the game data.
 */
public class Item extends Entry {
	private int lookType;
	private int typeId;

	/**
	 * The kind of sprite sheet the item is drawn from.
	 */
	public int getLookType() {
		return lookType;
	}

	/**
	 * The add-on the item puts on.
	 */
	public int getTypeId() {
		return typeId;
	}
}
