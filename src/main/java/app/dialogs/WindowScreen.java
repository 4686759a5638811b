/*
 * Wraps one of the game's window units as a screen. show opens the unit through the unit registry
 * only when its window is not already on a stage, and hide hides that window.
 */
package app.dialogs;

import screens.ScreenContext;
import units.Unit;

/**
 * A screen that is one of the side menu's windows.
 */
abstract class WindowScreen extends ScreenBase {
	private final ScreenContext ui;
	private final Unit window;

	WindowScreen(ScreenContext ui, Unit window) {
		this.ui = ui;
		this.window = window;
	}

	@Override
	public void show() {
		if(window.getWindow().getStage() == null) ui.getGame().getUnitRegistry().open(window);
	}

	@Override
	public void hide() {
		window.getWindow().hide();
	}
}
