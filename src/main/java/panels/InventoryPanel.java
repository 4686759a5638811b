/*
 * Binds the shared window-panel behaviour to the inventory window.
 */
package panels;

import units.InventoryWindow;

/**
 * The panel of the inventory window.
 */
public class InventoryPanel extends WindowPanel {
	public InventoryPanel(InventoryWindow window) {
		super(window);
	}
}
