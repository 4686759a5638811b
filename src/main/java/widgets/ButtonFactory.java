package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ButtonFactory {
	public static TextButton create(String text, Skin skin) {
		return new TextButton(text, skin);
	}
}
