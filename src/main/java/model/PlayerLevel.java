/*
 * Wraps one level number, which reads 0 after the no-argument constructor.
 */
package model;

/**
 * A character level: the player's, or the one an entry asks for.
 */
public class PlayerLevel {
	private int number;

	public PlayerLevel() {
	}

	public PlayerLevel(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}
}
