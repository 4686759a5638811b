/*
 * Sets a table to fill its parent and align its contents left, returning it for chaining.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class UiLayout {
	/**
	 * Makes a panel's table cover the HUD stage, its content at the left edge.
	 */
	public static Table attach(Table table) {
		table.setFillParent(true);
		table.left();
		return table;
	}
}
