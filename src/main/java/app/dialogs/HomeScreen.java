/*
 * A screen whose constructor and show do nothing; it holds no state and draws nothing here.
 */
package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The game itself with its HUD, where screens return to.
 */
public class HomeScreen extends ScreenBase {
	public HomeScreen(GameContext ctx, ScreenContext ui, ScreenServices services) {
	}

	@Override
	public void show() {
	}
}
