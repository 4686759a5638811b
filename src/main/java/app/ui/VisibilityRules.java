/*
 * Decides HUD visibility: the HUD is hidden on every screen except GAME.
 */
package app.ui;

import game.PlayerState.Screen;

public class VisibilityRules {
	/**
	 * The HUD shows only over the game itself, not over the world map or the death screen.
	 */
	public static boolean isHudHidden(Screen screen) {
		return screen != Screen.GAME;
	}
}
