/*
 * Chained setters for the two flags that ItemStackActors reads; both start false, which gives a
 * still actor that takes no touch input.
 */
package app.premium;

/**
 * How an item stack actor behaves.
 */
public class ItemOptions {
	boolean interactive;
	boolean draggable;

	public ItemOptions setInteractive(boolean interactive) {
		this.interactive = interactive;
		return this;
	}

	public ItemOptions setDraggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
