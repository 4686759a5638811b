/*
 * scene2d TextButton in the widgets package that only passes its arguments on.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TextButton extends com.badlogic.gdx.scenes.scene2d.ui.TextButton {
	public TextButton(String text, Skin skin) {
		super(text, skin);
	}
}
