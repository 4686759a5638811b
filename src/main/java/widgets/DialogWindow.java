/*
 * Dialog that notes layout changes through invalidateHierarchy. On the next act, if it is on a
 * stage and not being dragged, it repacks and recentres when its size differs from its preferred
 * size. Once setPlayerSize is called, the sized flag stays set, pack does nothing and recentring
 * stops for good.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A window of the game's: a dialog with a title, content and buttons. When its content changes
 * while it is shown, it measures and centres itself again, unless the player sized it.
 */
public class DialogWindow extends Dialog {
	/**
	 * Set only by setPlayerSize and never cleared.
	 */
	private boolean sized;
	/**
	 * Set by every layout invalidation and consumed by act.
	 */
	private boolean changed;

	public DialogWindow(String title, Skin skin) {
		this(title, skin, "default");
	}

	public DialogWindow(String title, Skin skin, String windowStyle) {
		super(title, skin, windowStyle);
		// The top padding leaves room for the title label plus the same 4-pixel margin.
		pad(4f).padTop(getTitleLabel().getPrefHeight() + 4f);
	}

	/**
	 * The size the player gave the window; it keeps it from now on, also when it opens again.
	 */
	public void setPlayerSize(float width, float height) {
		sized = true;
		setSize(width, height);
	}

	@Override
	public void pack() {
		if(!sized) super.pack();
	}

	@Override
	public void invalidateHierarchy() {
		super.invalidateHierarchy();
		changed = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		var stage = getStage();
		// The flag stays set while the window is hidden or dragged, so the recentring happens once
		// it is back on a stage or the drag ends.
		if(!changed || stage == null || isDragging()) return;
		changed = false;
		// A window that already has its preferred size keeps its position, even if the player
		// moved it.
		if(sized || getWidth() == getPrefWidth() && getHeight() == getPrefHeight()) return;
		pack();
		// Positions are rounded to whole pixels: a stage 1001 wide and a window 300 wide give x =
		// round(350.5) = 351.
		setPosition(Math.round((stage.getWidth() - getWidth()) / 2), Math.round((stage.getHeight() - getHeight()) / 2));
	}

	/**
	 * Puts an icon before the title label; the third argument is not used.
	 */
	public void addTitleIcon(Image icon, Label titleLabel, Object unused) {
		// Clearing first drops the default title, so the label passed in takes its place after the
		// icon.
		getTitleTable().clearChildren();
		getTitleTable().add(icon).padRight(4f);
		getTitleTable().add(titleLabel).expandX().left();
	}

	/**
	 * The table that holds the window's content.
	 */
	public Table getTable() {
		return getContentTable();
	}
}
