/*
 * A read-only unit record; unset fields read 0, except the name, which reads empty.
 */
package model;

/**
 * A member of the player's party, as the server sends it.
 */
public class Unit {
	private long id;
	private String name = "";
	private int health;
	/**
	 * Defaults to 1, so health divided by `maxHealth` stays defined for a unit with no values set.
	 */
	private int maxHealth = 1;
	private int itemId;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getHealth() {
		return health;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	/**
	 * The item whose icon shows the unit.
	 */
	public int getItemId() {
		return itemId;
	}
}
