/*
 * ImageButton made from two skin drawables. The second name is passed as the checked image, so it
 * shows while getState returns 1.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * An icon button that flips between two states on each click: 0 shows the up icon, 1 the other.
 */
public class ToggleButton extends ImageButton {
	public ToggleButton(Skin skin, String upIcon, String disabledIcon) {
		super(skin.getDrawable(upIcon), null, skin.getDrawable(disabledIcon));
	}

	public int getState() {
		return isChecked() ? 1 : 0;
	}
}
