/*
 * Base fields shared by game data entries. The defaults hold wherever the data says nothing: an
 * empty name key, available, and a fresh PlayerLevel.
 */
package data;

import model.PlayerLevel;
import names.NameSource;

/**
 * What every entry of the game data has: an id, a name, whether it is offered and the level it
 * asks for.
 */
public class Entry {
	private int id;
	private String nameKey = "";
	private boolean available = true;
	private PlayerLevel requiredLevel = new PlayerLevel();

	public int getId() {
		return id;
	}

	public String getNameKey() {
		return nameKey;
	}

	public NameSource getNameSource() {
		// Returns a new NameSource on each call.
		return new NameSource(nameKey);
	}

	public boolean isAvailable() {
		return available;
	}

	public PlayerLevel getRequiredLevel() {
		return requiredLevel;
	}
}
