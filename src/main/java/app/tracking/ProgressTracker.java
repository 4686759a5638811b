/*
 * Polls one kind of the player's progress and reports whether it differs from the value seen at
 * the previous poll.
 */
package app.tracking;

import game.PlayerState;

/**
 * Tells whether one kind of the player's progress changed since it was last asked.
 */
public class ProgressTracker {
	public enum Kind {
		EXPERIENCE, BESTIARY_MONSTER
	}

	private final PlayerState state;
	private final Kind kind;
	private Object last;

	public ProgressTracker(PlayerState state, Kind kind) {
		this.state = state;
		this.kind = kind;
		// The first hasChanged compares against the value read here at construction.
		this.last = current();
	}

	private Object current() {
		return switch(kind) {
			case EXPERIENCE -> state.getExperience();
			case BESTIARY_MONSTER -> state.getBestiary().getLatest();
		};
	}

	public boolean hasChanged() {
		var now = current();
		boolean changed = !now.equals(last);
		// Stored on every call, so each change is reported once only.
		last = now;
		return changed;
	}
}
