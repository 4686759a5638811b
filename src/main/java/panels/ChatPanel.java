/*
 * Binds the shared window-panel behaviour to the misc window.
 */
package panels;

import units.MiscWindow;

/**
 * The panel of the misc window, where the player types.
 */
public class ChatPanel extends WindowPanel {
	public ChatPanel(MiscWindow window) {
		super(window);
	}
}
