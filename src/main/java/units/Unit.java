/*
 * Base for a side-menu window. A subclass supplies build. getWindow creates the window on first
 * use, titles it from the "Windows" bundle by key and names it key plus "Window". refresh empties
 * the content table and calls build again, so the content always reflects the current PlayerState.
 */
package units;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import config.ButtonIds.Buttons.ButtonId;
import core.GameContext;
import game.PlayerState;
import localization.Bundle;
import widgets.DialogWindow;

/**
 * A window that a side menu button opens. Its content is built anew each time it opens.
 */
public abstract class Unit {
	protected final GameContext context;
	protected final PlayerState state;
	private final String key;
	private final ButtonId button;
	/**
	 * Null until getWindow first runs; after that the same DialogWindow is reused for every
	 * opening.
	 */
	private DialogWindow window;

	protected Unit(GameContext context, PlayerState state, String key, ButtonId button) {
		this.context = context;
		this.state = state;
		this.key = key;
		this.button = button;
	}

	/**
	 * Called by refresh on an emptied table, so it must add all content; nothing from the previous
	 * build survives.
	 */
	protected abstract void build(Table content);

	public DialogWindow getWindow() {
		if(window == null) {
			window = new DialogWindow(new Bundle(context, "Windows").get(key), context.getSkin());
			window.setName(key + "Window");
			window.setResizable(true);
			window.setModal(false);
			window.setMovable(true);
		}
		return window;
	}

	/**
	 * A new icon each call, so a dialog may take it.
	 */
	public Image getIcon() {
		return new Image(context.getSkin(), "icon_" + key);
	}

	public boolean isResizable() {
		return true;
	}

	public void setSize(Vector2 size) {
		// Goes through setPlayerSize, so from then on the window no longer packs or recentres
		// itself.
		getWindow().setPlayerSize(size.x, size.y);
	}

	public boolean hasPendingNotification() {
		return state.getNotifications().contains(button, false);
	}

	/**
	 * True while something new waits in the window.
	 */
	public boolean updateNotification() {
		return hasPendingNotification();
	}

	/**
	 * Builds the window's content from the state as it is now.
	 */
	public void refresh() {
		var content = getWindow().getContentTable();
		content.clearChildren();
		build(content);
	}
}
