/*
 * Label built with a named style from the skin; it adds nothing else to Label.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A label in one of the skin's named styles.
 */
public class StyledLabel extends Label {
	public StyledLabel(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
}
