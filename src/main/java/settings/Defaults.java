/*
 * Picks setting defaults by platform: Android and iOS count as mobile, and every other application
 * type counts as desktop. Each call reads Gdx.app, so these defaults work only once the
 * application has started.
 */
package settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;

import events.MapEvents.MapEvent;
import proto.TouchpadProto.TouchpadType;
import protocol.MessageChannels.Channel;

/**
 * Defaults of the settings that differ between desktop and mobile.
 */
class Defaults {
	private static boolean isMobile() {
		var type = Gdx.app.getType();
		return type == Application.ApplicationType.Android || type == Application.ApplicationType.iOS;
	}

	static boolean defaultHotkeysKeysEnabled() {
		return !isMobile();
	}

	static boolean defaultShowTouchpad() {
		return isMobile();
	}

	/**
	 * Every map event starts subscribed; the event itself is never looked at.
	 */
	static boolean defaultSubscribedToMapEvent(MapEvent event) {
		return true;
	}

	/**
	 * Mobile screens keep a margin of 2% of their width on each side; desktop windows none.
	 */
	static int defaultLeftPaddingPx(Viewport viewport) {
		// Example: a screen 1080 pixels wide gives 21.6, which rounds to 22 pixels.
		return isMobile() ? Math.round(viewport.getScreenWidth() * 0.02f) : 0;
	}

	static int defaultRightPaddingPx(Viewport viewport) {
		// Both sides share the same margin.
		return defaultLeftPaddingPx(viewport);
	}

	static TouchpadType defaultTouchpadType() {
		return isMobile() ? TouchpadType.FLOATING : TouchpadType.FIXED;
	}

	/**
	 * Only the channels where strangers write are translated unless the player asks.
	 */
	static boolean defaultTranslate(Channel channel) {
		return channel == Channel.LOCAL || channel == Channel.TRADE;
	}

	static boolean defaultUseBiggerMapFont() {
		return isMobile();
	}

	static boolean defaultWalkAroundObjectsEnabled() {
		return true;
	}
}
