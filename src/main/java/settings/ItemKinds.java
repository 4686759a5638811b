/*
 * Builds ItemType values of the addon or outfit kind for an id, as a new instance on every call.
 */
package settings;

import model.ItemType;

public class ItemKinds {
	public static ItemType addonType(int id) {
		return new ItemType(ItemType.Kind.ADDON, id);
	}

	public static ItemType outfitType(int id) {
		return new ItemType(ItemType.Kind.OUTFIT, id);
	}
}
