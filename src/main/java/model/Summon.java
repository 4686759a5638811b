/*
 * A party unit that also records its owner's id.
 */
package model;

/**
 * A unit a summoner called.
 */
public class Summon extends Unit {
	private long ownerId;

	public long getOwnerId() {
		return ownerId;
	}
}
