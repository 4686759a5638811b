package shop;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import units.Unit;

/**
 * The shop window.
 */
public class ShopOpener extends Unit {
	public ShopOpener(Game game) {
		super(game.getContext(), game.getState(), "shop", ButtonId.SHOP_BUTTON_ID);
	}

	@Override
	protected void build(Table content) {
	}
}
