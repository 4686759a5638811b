package data;

/**
 * A mount of the game data.
 */
public class MountEntry {
	private int id;
	private String nameKey = "";

	public int getId() {
		return id;
	}

	public String getNameKey() {
		return nameKey;
	}
}
