/*
 * Centres a label's text and returns the same label, so the call can wrap the label's creation.
 */
package settings;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelStyles {
	/**
	 * Centres the label's text, as the dialogs show their messages.
	 */
	public static Label apply(Label label) {
		label.setAlignment(Align.center);
		return label;
	}
}
