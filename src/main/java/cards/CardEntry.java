/*
 * A card entry whose card id is the inherited entry id.
 */
package cards;

import data.Entry;

/**
 * A card of the album.
 */
public class CardEntry extends Entry {
	public int getCardId() {
		return getId();
	}
}
