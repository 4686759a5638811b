/*
 * Handles an out-of-sync answer for a dialog: it sends the player to the home screen first, then
 * shows a notice window with a close button.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import core.GameContext;
import layout.LabelWrappers;
import localization.Bundle;
import widgets.ButtonFactory;
import widgets.DialogWindow;

public class ScreenUtils {
	/**
	 * The server says the client's state is out of date: the screen closes and the player is told
	 * so.
	 */
	public static void handleOutOfSync(Dialog dialog, GameContext ctx) {
		dialog.navigateTo(HomeScreen.class);
		var bundle = new Bundle(ctx, "Screens");
		var window = new DialogWindow(bundle.get("outOfSyncTitle"), ctx.getSkin());
		window.setName("outOfSyncDialog");
		var text = new Label(bundle.get("outOfSync"), ctx.getSkin(), "small");
		text.setName("outOfSyncLabel");
		window.getContentTable().add(LabelWrappers.wrap(text)).prefWidth(302f);
		window.button(ButtonFactory.create(bundle.get("close"), ctx.getSkin()));
		// Uses the dialog's stage, captured when the dialog was built, so the notice still appears
		// after the dialog has been left.
		window.show(dialog.stage);
	}
}
