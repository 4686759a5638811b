package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;

/**
 * A row of actors with even spacing.
 */
public class ScrollContainer extends HorizontalGroup {
	public ScrollContainer spacing(float spacing) {
		space(spacing);
		return this;
	}

	public ScrollContainer append(Actor actor) {
		addActor(actor);
		return this;
	}
}
