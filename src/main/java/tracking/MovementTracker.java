package tracking;

import com.badlogic.gdx.math.GridPoint2;

import game.PlayerState;

/**
 * Tells whether the character moved since it was last asked.
 */
public class MovementTracker {
	public enum Mode {
		POSITION
	}

	private final PlayerState player;
	/**
	 * Starts at (0, 0), so without start the first hasChanged call is true unless the player
	 * stands there.
	 */
	private final GridPoint2 last = new GridPoint2();

	public MovementTracker(PlayerState player, Mode mode) {
		this.player = player;
	}

	/**
	 * Takes the current position as the one to compare with.
	 */
	public MovementTracker start() {
		last.set(player.getPosition());
		return this;
	}

	public boolean hasChanged() {
		// Compares first and then takes the new position, so a second call with no movement in
		// between gives false.
		boolean changed = !last.equals(player.getPosition());
		last.set(player.getPosition());
		return changed;
	}
}
