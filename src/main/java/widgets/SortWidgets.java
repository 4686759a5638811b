/*
 * Builds a table with the button above a hidden List of labels. Clicking the button toggles the
 * list, and picking a label reports it with its index.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

/**
 * A button that opens a list of sort choices beneath it.
 */
public class SortWidgets {
	public interface SortListener {
		void onSort(String label, int option);
	}

	/**
	 * Clicking the button shows or hides the list; picking a label hands it and its index to the
	 * listener and hides the list.
	 */
	public static Actor create(Actor button, Array<String> labels, Skin skin, SortListener listener) {
		var list = new List<String>(skin);
		list.setName("sortList");
		list.setItems(labels);
		// Starts with no selection, so the first pick of any label fires a change.
		list.setSelectedIndex(-1);
		list.setVisible(false);
		list.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Ignores the change fired when the selection is cleared below, so the listener
				// runs once per pick.
				if(list.getSelectedIndex() < 0) return;
				listener.onSort(list.getSelected(), list.getSelectedIndex());
				// Clearing the selection lets the same label be picked again next time.
				list.setSelectedIndex(-1);
				list.setVisible(false);
			}
		});
		button.addListener(new ClickAction() {
			@Override
			public void onClick() {
				list.setVisible(!list.isVisible());
			}
		});
		var table = new Table();
		table.add(button).row();
		table.add(list);
		return table;
	}
}
