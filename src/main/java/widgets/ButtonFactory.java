/*
 * Builds the project's TextButton. The close variant is a plain button, and the caller must attach
 * whatever closing it does.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ButtonFactory {
	public static TextButton create(String text, Skin skin) {
		return new TextButton(text, skin);
	}

	/**
	 * A button that closes what it is in; the caller says how.
	 */
	public static TextButton createCloseButton(String text, Skin skin) {
		return create(text, skin);
	}
}
