/*
 * Clears a side menu container's unread marks from the player state: its entry in the
 * notifications list and, when it matches, its icon effect.
 */
package settings;

import config.ButtonIds.Buttons.ButtonId;
import game.PlayerState;
import protocol.InterfaceProto.Effects.IconEffect;

/**
 * What opening a side menu container does to its icon.
 */
public class IconSound {
	/**
	 * The container was opened: its news are seen.
	 */
	public static void markOpened(PlayerState player, ButtonId container) {
		// removeValue with false compares by equals and drops only the first matching entry.
		player.getNotifications().removeValue(container, false);
	}

	/**
	 * Takes the effect off the container's icon, if it has that effect.
	 */
	public static void clearEffect(PlayerState player, ButtonId container, IconEffect effect) {
		// The effect is removed only when the current one is the given one, so a different effect
		// set since then stays.
		if(player.getContainerEffects().get(container) == effect) player.getContainerEffects().remove(container);
	}
}
