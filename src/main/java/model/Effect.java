/*
 * A read-only pair of ints; both read 0 when nothing has set them.
 */
package model;

/**
 * A condition or ability effect on the player: its strength and the seconds it has left.
 */
public class Effect {
	private int power;
	private int duration;

	public int getPower() {
		return power;
	}

	public int getDuration() {
		return duration;
	}
}
