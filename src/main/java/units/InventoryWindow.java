/*
 * Builds the inventory window: a select box of the player's items sorted by ItemComparator, a
 * BY_TYPE sort button given the game session, and a row of attack, defence and spell power from
 * PowerCalculator. The table has two columns, and the power row spans both.
 */
package units;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import app.shop.ItemComparator;
import app.shop.ItemSelectBox;
import app.shop.PowerCalculator;
import app.shop.SortButtonFactory;
import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import items.ItemData.Item;
import localization.Bundle;
import localization.TextTemplates;
import proto.ShopProto.SortRequest;
import settings.ItemConstants;

/**
 * The inventory window: the player's items, the sort button and the player's power.
 */
public class InventoryWindow extends Unit {
	private final Game game;

	public InventoryWindow(Game game) {
		super(game.getContext(), game.getState(), "inventory", ButtonId.INVENTORY_BUTTON_ID);
		this.game = game;
	}

	@Override
	protected void build(Table content) {
		// Sorting a new array leaves the player's item list untouched.
		var items = new Array<Item>(state.getItems());
		new ItemComparator(state, game.getSettings()).sortItems(items);
		// Inserted after the sort, so the no-item entry stays first whatever the order.
		items.insert(0, ItemConstants.NONE);
		var select = new ItemSelectBox(context, state, game.getSettings());
		select.setName("itemSelectBox");
		select.setItems(items);
		content.add(select).growX();
		content.add(SortButtonFactory.createForOption(SortRequest.SortOption.BY_TYPE, context, state, game.getSession())).row();

		var bundle = new Bundle(context, "Inventory");
		var powers = new Table();
		power(powers, "attackPower", TextTemplates.format(bundle.get("attack"), PowerCalculator.attackPower(state)));
		power(powers, "defensePower", TextTemplates.format(bundle.get("defense"), PowerCalculator.defensePower(state)));
		power(powers, "spellPower", TextTemplates.format(bundle.get("spell"), PowerCalculator.spellPower(state)));
		content.add(powers).colspan(2).left();
	}

	/**
	 * Adds one named label to the power row, 12 pixels from the next, so each value can be found
	 * by its name.
	 */
	private void power(Table powers, String name, String text) {
		var label = new Label(text, context.getSkin(), "small");
		label.setName(name);
		powers.add(label).padRight(12f);
	}
}
