/*
 * A screen with no content: its constructor and show do nothing, and it keeps no state.
 */
package app.dialogs;

import core.GameContext;
import screens.ScreenContext;

/**
 * The chat screen. The chat itself is a part of the client outside this project, so the screen
 * shows nothing here; opening it still clears the panels it names.
 */
public class ChatDialog extends ScreenBase {
	public ChatDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
	}

	@Override
	public void show() {
	}
}
