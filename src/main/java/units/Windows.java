/*
 * Creates the inventory, containers and misc windows and the shop opener once from the Game. The
 * same instances are handed out for as long as this object lives, so each keeps its window between
 * openings.
 */
package units;

import core.Game;
import shop.ShopOpener;

/**
 * The side menu's windows that live as long as the game.
 */
public class Windows {
	private final InventoryWindow inventory;
	private final ContainersWindow containers;
	private final MiscWindow misc;
	private final ShopOpener shop;

	public Windows(Game game) {
		inventory = new InventoryWindow(game);
		containers = new ContainersWindow(game);
		misc = new MiscWindow(game);
		shop = new ShopOpener(game);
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

	public ShopOpener shop() {
		return shop;
	}
}
