package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The screen of the shop window.
 */
public class ShopDialog extends WindowScreen {
	public ShopDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
		super(ui, ui.getGame().windows().shop());
	}
}
