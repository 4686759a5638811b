/*
 * Button drawn with the skin's default TextButtonStyle. Its contents are an image fixed at 32
 * pixels and a label, each padded by 4.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A button holding an image and a text.
 */
public class PremiumButton extends Button {
	public PremiumButton(Skin skin) {
		super(skin.get(com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle.class));
	}

	public void setContents(Label label, Image image) {
		// Clearing first means a second call replaces the contents instead of adding to them.
		clearChildren();
		add(image).size(32f).pad(4f);
		add(label).pad(4f);
	}

	public void setEnabled(boolean enabled) {
		setDisabled(!enabled);
		// Touchable.disabled also keeps added listeners, such as a ClickAction, from receiving any
		// events.
		setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
	}
}
