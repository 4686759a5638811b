/*
 * Builds coin displays as a 24 px icon for the coin type followed by another actor; coins wraps a
 * formatted amount label this way. SHOP_COINS selects the shop coin drawable and any other type
 * the reputation drawable.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import core.GameContext;
import localization.TextTemplates;

/**
 * Coin amounts with the icon of their kind.
 */
public class RewardActors {
	public enum CoinType {
		SHOP_COINS, REPUTATION_COINS
	}

	private static Image icon(GameContext context, CoinType type) {
		return new Image(context.getSkin(), type == CoinType.SHOP_COINS ? "icon_kakele_coins" : "icon_reputation_coins");
	}

	public static Actor coins(int amount, GameContext context, CoinType type) {
		var label = new Label(TextTemplates.formatNumber(amount), context.getSkin(), "small");
		label.setName("coinsAmount");
		return coinsWithBadge(label, context, type);
	}

	/**
	 * The coin icon before the actor.
	 */
	public static Actor coinsWithBadge(Actor inner, GameContext context, CoinType type) {
		var table = new Table();
		// The icon is 24 by 24, with 2 units before the inner actor.
		table.add(icon(context, type)).size(24f).padRight(2f);
		table.add(inner);
		return table;
	}
}
