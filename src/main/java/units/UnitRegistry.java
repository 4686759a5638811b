/*
 * Toggles side-menu windows on one HUD stage. open hides a window that is already on a stage;
 * otherwise it refreshes the window's content and then shows it. openLoot does the same and then
 * moves a newly shown window to the top-right corner.
 */
package units;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Opens the side menu's windows on the HUD stage. Opening an open window closes it.
 */
public class UnitRegistry {
	private final Stage stage;

	public UnitRegistry(Stage stage) {
		this.stage = stage;
	}

	public Stage getStage() {
		return stage;
	}

	public void open(Unit unit) {
		var window = unit.getWindow();
		if(window.getStage() != null) {
			window.hide();
			return;
		}
		// Refreshing before show lets the window be measured with the new content.
		unit.refresh();
		window.show(stage);
	}

	/**
	 * Loot windows open at the stage's right edge.
	 */
	public void openLoot(Unit unit) {
		open(unit);
		var window = unit.getWindow();
		// Acts only when open has just shown the window; a window that open hid has no stage and
		// is left alone.
		if(window.getStage() != null) window.setPosition(stage.getWidth() - window.getWidth(), stage.getHeight() - window.getHeight());
	}
}
