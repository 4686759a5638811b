/*
 * Wraps the skin's "default-font" BitmapFont in a textra Font and stores it under "skinDefault" in
 * a Fonts holder.
 */
package typography;

import com.badlogic.gdx.utils.ObjectMap;
import com.github.tommyettinger.textra.Font;

import core.GameContext;
import graphics.ItemCatalog;

/**
 * Fonts for textra's labels, made from the skin's fonts.
 */
public class FontLoader {
	public static class Fonts {
		private final ObjectMap<String, Font> fonts = new ObjectMap<>();

		public Font getFont(String name) {
			// Any name other than "skinDefault" gives null.
			return fonts.get(name);
		}
	}

	/**
	 * "skinDefault" is the skin's default font.
	 */
	public static Fonts load(GameContext context, ItemCatalog items) {
		var fonts = new Fonts();
		// FontLoader can fill the private map because Fonts is nested inside it.
		fonts.fonts.put("skinDefault", new Font(context.getSkin().getFont("default-font")));
		return fonts;
	}
}
