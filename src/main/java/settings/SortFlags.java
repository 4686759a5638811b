/*
 * Reads the flag bits of statuses and characters with bit masks.
 */
package settings;

import game.PlayerState.CharacterInfo;
import proto.StatusProto.Statuses.StatusKind;

/**
 * Flag bits of statuses and characters: 1 pinned, 2 flagged.
 */
public class SortFlags {
	private static final int PINNED = 1;
	private static final int FLAGGED = 2;

	/**
	 * Bits are tested on their own, so status flags of 3 make a status both pinned and flagged.
	 */
	public static boolean isPinned(StatusKind status) {
		return (status.getFlags() & PINNED) != 0;
	}

	public static boolean isFlagged(StatusKind status) {
		return (status.getFlags() & FLAGGED) != 0;
	}

	/**
	 * A plain character, with no flag set.
	 */
	public static boolean matches(CharacterInfo character) {
		// Any set bit fails this check, including bits other than 1 and 2.
		return character.getFlags() == 0;
	}
}
