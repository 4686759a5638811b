/*
 * Lays out price badges in a table and places such a table beside another actor. fill takes the
 * discount and hours texts from the bundle's templates and names each label.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import core.GameContext;
import localization.Bundle;
import localization.TextTemplates;

/**
 * The badges of a discounted price: the old price, the discount and the hours the offer has left.
 */
public class CoinBadges {
	public static void fill(int oldPrice, int percentOff, int hoursLeft, GameContext context, Table table) {
		var bundle = new Bundle(context, "CoinBadges");
		var skin = context.getSkin();
		var old = new Label(TextTemplates.formatNumber(oldPrice), skin, "tiny");
		old.setName("oldPriceBadge");
		var off = new Label(TextTemplates.format(bundle.get("off"), percentOff), skin, "tiny");
		off.setName("discountBadge");
		var hours = new Label(TextTemplates.format(bundle.get("hoursLeft"), hoursLeft), skin, "tiny");
		hours.setName("hoursBadge");
		table.add(old).expand().top().left().padRight(4f);
		table.add(off).expand().top().right().row();
		// The hours badge takes a second row spanning both columns, under the old price and the
		// discount.
		table.add(hours).colspan(2).expand().bottom().right();
	}

	/**
	 * The badges beside the actor.
	 */
	public static Actor wrap(Actor actor, Table badges) {
		var table = new Table();
		// The actor comes first, 4 units before the badges.
		table.add(actor).padRight(4f);
		table.add(badges);
		return table;
	}
}
