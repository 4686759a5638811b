package units;

import core.Game;

/**
 * The side menu's windows that live as long as the game.
 */
public class Windows {
	private final InventoryWindow inventory;
	private final ContainersWindow containers;
	private final MiscWindow misc;

	public Windows(Game game) {
		inventory = new InventoryWindow(game);
		containers = new ContainersWindow(game);
		misc = new MiscWindow(game);
	}

	public InventoryWindow inventory() {
		return inventory;
	}

	public ContainersWindow containers() {
		return containers;
	}

	public MiscWindow misc() {
		return misc;
	}
}
