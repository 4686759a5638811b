/*
 * An immutable pairing of a look kind, add-on or outfit, with its numeric id.
 */
package model;

/**
 * A wearable look: an add-on or an outfit, by its id.
 */
public class ItemType {
	public enum Kind {
		ADDON, OUTFIT
	}

	private final Kind kind;
	private final int id;

	public ItemType(Kind kind, int id) {
		this.kind = kind;
		this.id = id;
	}

	public Kind getKind() {
		return kind;
	}

	public int getId() {
		return id;
	}
}
