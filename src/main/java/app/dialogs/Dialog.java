/*
 * Base for screens drawn as a dialog window. show builds a fresh window from the subclass's title,
 * optional header image and content, adds a close button that leads to getReturnScreen, and shows
 * the window on the stage. hide only hides that window, so it needs show to have run first;
 * setLoading likewise needs the close button that show creates.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import core.GameContext;
import localization.Bundle;
import network.RequestRegistry;
import screens.ScreenContext;
import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.DialogWindow;
import widgets.TextButton;

/**
 * A screen in a window of its own, with a title and a close button that returns to the screen
 * it names.
 */
public abstract class Dialog extends ScreenBase {
	protected final GameContext ctx;
	protected final Stage stage;
	protected final RequestRegistry requests;
	/**
	 * Replaced by a new window on every show, and null until the first one.
	 */
	protected DialogWindow window;
	private final ScreenContext ui;
	private TextButton closeButton;

	protected Dialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
		this.ctx = ctx;
		this.ui = ui;
		this.stage = ui.getStage();
		this.requests = ui.getRequests();
	}

	abstract String getTitle();

	abstract void buildContent(Table table);

	abstract Class<? extends ScreenBase> getReturnScreen();

	abstract Image getHeaderImage();

	@Override
	public void show() {
		window = new DialogWindow(getTitle(), ctx.getSkin());
		// Each subclass's window carries its own simple class name.
		window.setName(getClass().getSimpleName());
		var header = getHeaderImage();
		// A null header image leaves the title without an icon.
		if(header != null) window.addTitleIcon(header, window.getTitleLabel(), null);
		closeButton = ButtonFactory.create(new Bundle(ctx, "Screens").get("close"), ctx.getSkin());
		closeButton.setName("closeButton");
		closeButton.addListener(new ClickAction() {
			@Override
			public void onClick() {
				// The return screen is asked for at click time, not when the button is built.
				navigateTo(getReturnScreen());
			}
		});
		window.getButtonTable().add(closeButton);
		buildContent(window.getContentTable());
		window.show(stage);
	}

	@Override
	public void hide() {
		window.hide();
	}

	/**
	 * True while the screen waits for an answer: the close button works again once it is false.
	 */
	protected void setLoading(boolean loading) {
		closeButton.setDisabled(loading);
	}

	protected void navigateTo(Class<? extends ScreenBase> screen) {
		ui.open(screen);
	}
}
