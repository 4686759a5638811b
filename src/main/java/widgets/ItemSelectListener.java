/*
 * Change listener that scrolls the list's ScrollPane to the selected row, but only when the list's
 * direct parent is a ScrollPane and a row is selected.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import components.ItemList;

/**
 * Keeps the selected row of a list in view when the list scrolls.
 */
public class ItemSelectListener<T> extends ChangeListener {
	private final ItemList<T> list;

	public ItemSelectListener(ItemList<T> list) {
		this.list = list;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if(!(list.getParent() instanceof ScrollPane pane) || list.getSelectedIndex() < 0) return;
		float height = list.getItemHeight();
		// Rows count from the top while y grows upward. A list 200 high with 20 per item and index
		// 2 scrolls to y 200 - 3 * 20 = 140.
		pane.scrollTo(0, list.getHeight() - (list.getSelectedIndex() + 1) * height, list.getWidth(), height);
	}
}
