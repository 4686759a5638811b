package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A window of the game's: a dialog with a title, content and buttons.
 */
public class DialogWindow extends Dialog {
	public DialogWindow(String title, Skin skin) {
		this(title, skin, "default");
	}

	public DialogWindow(String title, Skin skin, String windowStyle) {
		super(title, skin, windowStyle);
	}

	/**
	 * Puts an icon before the title label; the third argument is not used.
	 */
	public void addTitleIcon(Image icon, Label titleLabel, Object unused) {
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
