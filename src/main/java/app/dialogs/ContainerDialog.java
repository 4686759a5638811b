/*
 * Binds the containers window from the game's windows to a screen that opens it on show and hides
 * it on hide.
 */
package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The screen of the containers window.
 */
public class ContainerDialog extends WindowScreen {
	public ContainerDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
		super(ui, ui.getGame().windows().containers());
	}
}
