/*
 * Maps an item id to its icon id, for example 42 gives 42 small or 1042 large.
 */
package settings;

public class ItemIds {
	/**
	 * The image of an id: small icons under the id, large ones 1000 further on.
	 */
	public static int toIconId(int id, boolean large) {
		return large ? id + 1000 : id;
	}
}
