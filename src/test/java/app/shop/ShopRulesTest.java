/*
 * Checks shop rules against PlayerState built from JSON fragments. It covers attack, spell and
 * defence power from effects, level and rank, and the order ItemComparator gives items. It covers
 * how ItemSelectBox names, colours and labels items, how starter-pack texts read, and the message
 * for each purchase or restore error type.
 */
package app.shop;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import org.junit.jupiter.api.Test;

import app.ui.ErrorText;
import assets.AssetProvider;
import characters.CharacterProto.CharacterRecord;
import game.PlayerState;
import items.ItemData.Item;
import localization.Colors;
import purchase.NotPossibleError;
import purchase.PurchaseCheckException;
import purchase.PurchaseException;
import settings.ItemConstants;
import settings.SettingsStore;
import testing.Headless;

class ShopRulesTest {
	private static final Json json = new Json();

	@Test
	void powerAddsGoldenTheServerBoostAndSummonSynergy() {
		Headless.start();
		var state = new PlayerState();
		// Level 10 with DECREASE_ARMOR at power 150 is expected to push defence power below zero,
		// to -25.
		state.apply("{ profile: { level: 10 }, abilityEffects: { DECREASE_ARMOR: { power: 150 } } }");
		assertEquals(-25, PowerCalculator.defensePower(state));
		// The data mixes summons owned by id 7, which is the summonerId, with one owned by id 8.
		state.apply("{ summonerId: 7, abilityEffects: { GOLDEN: {}, SUMMON_SYNERGY: { power: 5 } },"
			+ " modifiers: { activeEffects: { ATTACK_ARMOR_SPELL_POWER_10_PERCENT: 1 } },"
			+ " summons: { 1: { ownerId: 7 }, 2: { ownerId: 7 }, 3: { ownerId: 8 } } }");
		assertEquals(80, PowerCalculator.attackPower(state));
		assertEquals(85, PowerCalculator.spellPower(state));
		// Adding rank 3 at the same level raises the expected attack power from 80 to 104.
		state.apply("{ profile: { level: 10, rank: 3 } }");
		assertEquals(104, PowerCalculator.attackPower(state));
	}

	@Test
	void itemsTieOnTypeAndLevelByName() {
		var settings = new SettingsStore(Headless.preferences("items"));
		var state = new PlayerState();
		state.apply("{ itemCounts: { 1: 2 } }");
		@SuppressWarnings("unchecked")
		Array<Item> items = json.fromJson(Array.class, Item.class, "[ { nameKey: item.sword, type: WEAPON, quantity: 1 },"
			+ " { nameKey: monster.rat, type: POTION }, { nameKey: item.herb, type: POTION },"
			+ " { nameKey: monster.wolf, type: WEAPON, quantity: 2 }, { nameKey: monster.dragon, type: POTION, stats: { level: 0 } } ]");
		new ItemComparator(state, settings).sortItems(items);
		var names = new Array<String>();
		for(var item : items) names.add(item.getNameKey());
		// Weapons come before potions here, and herb and rat, which share a type and have no
		// level, follow name order.
		assertEquals("[monster.wolf, monster.dragon, item.herb, monster.rat, item.sword]", names.toString());
	}

	@Test
	void theSelectBoxNamesColoursAndSideLabels() {
		var context = Headless.context();
		var state = new PlayerState();
		state.apply("{ profile: { level: 5 }, customNames: { item.herb: favourite } }");
		var drawn = new Array<String>();
		// Records every string the side font draws with its right edge, x plus width, so the side
		// labels and their placement can be checked.
		var sideFont = new BitmapFont() {
			@Override
			public GlyphLayout draw(Batch batch, CharSequence str, float x, float y, float width, int align, boolean wrap) {
				drawn.add(str + " to " + (int) (x + width));
				return super.draw(batch, str, x, y, width, align, wrap);
			}
		};
		var box = new ItemSelectBox(context, state, new SettingsStore(Headless.preferences("box")), sideFont);
		var rareSword = json.fromJson(Item.class, "{ nameKey: item.sword, type: WEAPON, rare: true, stats: { level: 5 } }");
		var shield = json.fromJson(Item.class, "{ nameKey: item.shield, type: SHIELD, stats: { level: 6 } }");
		var herb = json.fromJson(Item.class, "{ nameKey: item.herb, type: POTION }");
		var font = new BitmapFont();
		var batch = Headless.batch();

		assertEquals("None", box.toString(ItemConstants.NONE));
		// toString shows a display name, not the nameKey.
		assertEquals("Oak Shield", box.toString(shield));
		box.drawItem(batch, font, rareSword, 0, 0, 100);
		// A rare item's side label uses the highlight colour, and its name at level 5 is not
		// greyed for a level-5 player.
		assertEquals(Colors.HIGHLIGHT, sideFont.getColor());
		assertNotEquals(Colors.DISABLED, font.getColor());
		// The shield needs level 6 while the player is level 5, so its name and side label are
		// both expected in the disabled colour.
		box.drawItem(batch, font, shield, 0, 0, 100);
		assertEquals(Colors.DISABLED, sideFont.getColor());
		assertEquals(Colors.DISABLED, font.getColor());
		// The font is reset so the next check shows that NONE leaves its colour untouched.
		font.setColor(Colors.NORMAL);
		box.drawItem(batch, font, ItemConstants.NONE, 0, 0, 100);
		assertEquals(Colors.NORMAL, font.getColor());
		// The herb has a custom name, so its side label reads Favourite in the normal colour.
		box.drawItem(batch, font, herb, 0, 0, 100);
		assertEquals(Colors.NORMAL, sideFont.getColor());
		// NONE draws no side label, and every side label ends at x 0 plus width 100.
		assertEquals("[Weapon to 100, Shield to 100, Favourite to 100]", drawn.toString());
	}

	@Test
	void starterPackTextsJoinTheirEntries() {
		var context = Headless.context();
		var state = new PlayerState();
		var labels = new StarterPackLabelBuilder(state, context, new SettingsStore(Headless.preferences("pack")), new AssetProvider(context.getSkin()));
		var text = new Array<String>();
		// Builds texts for a record with nothing, one with one aura, and one with two pets and a
		// mount, all with the same second argument.
		for(var record : new String[] { "{}", "{ auraIds: [ 1 ] }", "{ petIds: [ 1, 2 ], mountIds: [ 1 ] }" })
			text.add(labels.build(json.fromJson(CharacterRecord.class, record), 9).getText().toString());
		// Counts take singular or plural nouns joined by &, and an empty record still yields the
		// prefix and the exclamation mark.
		assertEquals("[Starter pack: !, Starter pack: 1 aura!, Starter pack: 2 pets & 1 mount!]", text.toString());
	}

	@Test
	void eachErrorKindHasItsText() {
		var context = Headless.context();
		// NotPossibleError, PurchaseException and GdxPayException each get their own purchase
		// text, and the store's message is appended to the last.
		assertEquals("Another purchase is still running.", ErrorText.forPurchase(new NotPossibleError(), context));
		assertEquals("The purchase was cancelled.", ErrorText.forPurchase(new PurchaseException(), context));
		assertEquals("The store reported an error: offline", ErrorText.forPurchase(new GdxPayException("offline"), context));
		// PurchaseCheckException has a text for when there is nothing to restore, and the store
		// error text is the same as for purchases.
		assertEquals("There is no purchase of this package to restore.", ErrorText.forRestore(new PurchaseCheckException(), context));
		assertEquals("The store reported an error: offline", ErrorText.forRestore(new GdxPayException("offline"), context));
	}
}
