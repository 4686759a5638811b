package data;

/**
 * An item of the game data.
 */
public class Item {
	private int id;
	private String nameKey = "";
	private int lookType;

	public int getId() {
		return id;
	}

	public String getNameKey() {
		return nameKey;
	}

	/**
	 * The kind of sprite sheet the item is drawn from.
	 */
	public int getLookType() {
		return lookType;
	}
}
