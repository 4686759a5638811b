/*
 * Holds the raid's monster id and the minutes remaining.
 */
package raid;

/**
 * The running raid: its monster and the minutes left, counting down with the game's time.
 */
public class TaskTimer {
	private int monsterId;
	private float remaining;

	public int getMonsterId() {
		return monsterId;
	}

	/**
	 * Minutes left; 0 when no raid runs.
	 */
	public float getRemaining() {
		return remaining;
	}

	public void update(float deltaSeconds) {
		// Converts seconds to minutes and stops at zero: 2 minutes left and 30 seconds passed
		// leaves 1.5.
		remaining = Math.max(0f, remaining - deltaSeconds / 60f);
	}
}
