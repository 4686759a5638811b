/*
 * Makes a fresh Image from a named skin drawable on every call, so each result can have its own
 * parent.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import core.GameContext;

public class ActorFactory {
	/**
	 * An icon from the skin's region of that name.
	 */
	public static Actor createIcon(GameContext context, String name) {
		return new Image(context.getSkin(), name);
	}
}
