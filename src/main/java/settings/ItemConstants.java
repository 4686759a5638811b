package settings;

import com.badlogic.gdx.graphics.Color;

public class ItemConstants {
	/**
	 * The gold of highlights and rare things.
	 */
	public static final Color GLOW_COLOR = new Color(1f, 0.84f, 0.3f, 1f);
}
