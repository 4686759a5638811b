/*
 * The base for panels tied to one window. The window counts as open while its actor is on a stage,
 * which is checked afresh on each call.
 */
package panels;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import units.Unit;

/**
 * A HUD panel shown in one of the side menu's windows; its active content is the window's while
 * the window is open.
 */
abstract class WindowPanel {
	private final Unit window;

	WindowPanel(Unit window) {
		this.window = window;
	}

	/**
	 * Null while the window is closed.
	 */
	public Table getActive() {
		return window.getWindow().getStage() != null ? window.getWindow().getContentTable() : null;
	}
}
