/*
 * Gives player-specific facts about an item for display: whether the profile level allows it, the
 * player's own name for it, and a label built from its type.
 */
package settings;

import localization.TextTemplates;
import game.PlayerState;
import items.ItemData.Item;
import proto.ItemProto.ItemInfo.ItemType;

/**
 * What the item select box shows beside an item; the names are keys of the ClothingAddon bundle.
 */
public class ItemLookup {
	/**
	 * The player's profile level must reach the item's.
	 */
	public static boolean isUsable(Item item, PlayerState player) {
		// An equal level is enough: an item of level 20 is usable at level 20.
		return item.getStats().getLevel() <= player.getProfile().getLevel();
	}

	/**
	 * The name the player gave the item; null when none.
	 */
	public static String getCustomName(Item item, PlayerState player) {
		// Custom names are keyed by the item's name key, so items that share a key also share a
		// custom name.
		return player.getCustomNames().get(item.getNameKey());
	}

	/**
	 * The item's type; null for an item of no type.
	 */
	public static String getDefaultName(Item item) {
		// Gives the TextTemplates label of the type constant's name; UNKNOWN gives null instead of
		// a label.
		return item.getType() == ItemType.UNKNOWN ? null : TextTemplates.label(item.getType().name());
	}
}
