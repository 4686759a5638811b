/*
 * Static helpers that either let a label wrap or keep it on one line, cut with an ellipsis inside
 * a width-capped container.
 */
package layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelWrappers {
	/**
	 * Lets the label's text wrap at its cell's width.
	 */
	public static Label wrap(Label label) {
		label.setWrap(true);
		return label;
	}

	/**
	 * Keeps the label on one line, cut with "..." past maxChars average characters.
	 */
	public static Actor wrapLimited(Label label, int maxChars) {
		label.setEllipsis(true);
		// One average character is taken as two space advances: with a 5-pixel space and
		// `maxChars` 10, the container caps at 100 pixels.
		float charWidth = label.getStyle().font.getSpaceXadvance() * 2f;
		return new Container<>(label).fillX().maxWidth(maxChars * charWidth);
	}
}
