/*
 * HorizontalGroup whose builder-style methods return this, so spacing and children can be chained;
 * children adds the actors in array order.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.utils.Array;

/**
 * A row of actors with even spacing.
 */
public class ScrollContainer extends HorizontalGroup {
	public ScrollContainer spacing(float spacing) {
		space(spacing);
		return this;
	}

	public ScrollContainer children(Array<Actor> actors) {
		for(var actor : actors) addActor(actor);
		return this;
	}

	public ScrollContainer append(Actor actor) {
		addActor(actor);
		return this;
	}
}
