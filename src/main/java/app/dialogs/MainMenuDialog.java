/*
 * Binds the misc window from the game's windows to a screen that opens it on show and hides it on
 * hide.
 */
package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The screen of the misc window, the game's menu of extras.
 */
public class MainMenuDialog extends WindowScreen {
	public MainMenuDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
		super(ui, ui.getGame().windows().misc());
	}
}
