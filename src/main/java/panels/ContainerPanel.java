/*
 * Binds the shared window-panel behaviour to the containers window.
 */
package panels;

import units.ContainersWindow;

/**
 * The panel of the containers window.
 */
public class ContainerPanel extends WindowPanel {
	public ContainerPanel(ContainersWindow window) {
		super(window);
	}
}
