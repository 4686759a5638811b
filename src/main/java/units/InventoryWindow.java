package units;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import config.ButtonIds.Buttons.ButtonId;
import core.GameContext;
import game.PlayerState;

/**
 * The inventory window.
 */
public class InventoryWindow extends Unit {
	public InventoryWindow(GameContext context, PlayerState state) {
		super(context, state, "inventory", ButtonId.INVENTORY_BUTTON_ID);
	}

	@Override
	protected void build(Table content) {
	}
}
