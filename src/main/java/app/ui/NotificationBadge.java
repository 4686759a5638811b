/*
 * A lock image from the skin, named after its button id, so CONTAINERS_BUTTON_ID gives
 * "containers_button_idLock".
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import config.ButtonIds.Buttons.ButtonId;
import core.GameContext;

/**
 * The lock over a side menu button while its container is locked. It starts visible.
 */
public class NotificationBadge extends Image {
	public NotificationBadge(GameContext context, ButtonId container) {
		super(context.getSkin(), "icon_lock");
		setName(container.name().toLowerCase() + "Lock");
	}
}
