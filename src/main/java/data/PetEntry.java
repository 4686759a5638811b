/*
 * An entry that also carries a type id.
 */
package data;

/**
 * A pet of the game data.
 */
public class PetEntry extends Entry {
	private int typeId;

	/**
	 * The outfit the pet wears.
	 */
	public int getTypeId() {
		return typeId;
	}
}
