/*
 * Makes a textra TypingLabel from markup and a font, as a new label on every call.
 */
package text;

import com.github.tommyettinger.textra.Font;
import com.github.tommyettinger.textra.TypingLabel;

public class TypingLabelFactory {
	/**
	 * A label that types its markup out, effects such as {RAINBOW} included.
	 */
	public static TypingLabel create(String markup, Font font) {
		return new TypingLabel(markup, font);
	}
}
