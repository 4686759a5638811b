/*
 * Acting and drawing the stage first lays the actor out, so its size and position are current when
 * the centre is computed.
 */
package testing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Clicks an actor the way the stage does, after a frame: touch down and up at its centre, which
 * must hit it.
 */
public class Clicks {
	public static void click(Actor actor) {
		actor.getStage().act(0f);
		actor.getStage().draw();
		var centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// The touchable-only hit test makes the click fail when something covers the centre or the
		// actor cannot be touched.
		var hit = actor.getStage().hit(centre.x, centre.y, true);
		assertTrue(hit != null && hit.isDescendantOf(actor), actor.getName() + " cannot be clicked");
		for(var type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			var event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(centre.x);
			event.setStageY(centre.y);
			// Firing on the actor itself lets listeners on it and on its ancestors receive both
			// events.
			actor.fire(event);
		}
	}
}
