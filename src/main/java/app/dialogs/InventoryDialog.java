/*
 * Binds the game's inventory window to a screen that opens it on show and hides it on hide.
 */
package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The screen of the inventory window.
 */
public class InventoryDialog extends WindowScreen {
	public InventoryDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
		super(ui, ui.getGame().windows().inventory());
	}
}
