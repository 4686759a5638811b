/*
 * An immutable width and height pair of ints; the private constructor leaves `of` as the only way
 * to make one.
 */
package geometry;

public class Size {
	private final int width;
	private final int height;

	private Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static Size of(int width, int height) {
		return new Size(width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
