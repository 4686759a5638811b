/*
 * A ScrollPane locked to vertical scrolling whose scroll bars stay visible instead of fading out
 * when idle.
 */
package layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Scrolls its actor vertically only.
 */
public class ScrollPanel extends ScrollPane {
	public ScrollPanel(Actor actor, Skin skin) {
		super(actor, skin);
		setScrollingDisabled(true, false);
		setFadeScrollBars(false);
	}
}
