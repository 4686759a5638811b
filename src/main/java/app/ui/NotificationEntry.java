/*
 * Bundles a side menu button's unit, notification icon, glow frame, lock badge and button id; all
 * are set once at construction and only read through the getters, and it adds no behaviour of its
 * own.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import config.ButtonIds.Buttons.ButtonId;
import units.Unit;
import widgets.GlowFrame;

/**
 * A side menu button's parts.
 */
public class NotificationEntry {
	private final Unit unit;
	private final Actor notificationIcon;
	private final GlowFrame<Actor> frame;
	private final NotificationBadge badge;
	private final ButtonId containerType;

	public NotificationEntry(Unit unit, Actor notificationIcon, GlowFrame<Actor> frame, NotificationBadge badge,
			ButtonId containerType) {
		this.unit = unit;
		this.notificationIcon = notificationIcon;
		this.frame = frame;
		this.badge = badge;
		this.containerType = containerType;
	}

	public Unit getUnit() {
		return unit;
	}

	public Actor getNotificationIcon() {
		return notificationIcon;
	}

	public GlowFrame<Actor> getFrame() {
		return frame;
	}

	public NotificationBadge getBadge() {
		return badge;
	}

	public ButtonId getContainerType() {
		return containerType;
	}
}
