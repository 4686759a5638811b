/*
 * Exercises the shop, inventory and containers windows through their buttons on the running game.
 * Purchases in these tests end cancelled or failed, so the shop test checks the status and dialog
 * texts and that no coins arrive. The inventory and containers tests read sorted lists and
 * computed power labels. They also check that a sort request is kept when the server replies with
 * an error.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import org.junit.jupiter.api.Test;

import items.ItemData.Item;
import proto.ItemProto.ItemInfo.ItemType;
import testing.Clicks;
import testing.RunningGameTest;
import widgets.DialogWindow;

/**
 * The shop, inventory and containers windows of the running game, on the stand-in store.
 */
class ShopAndInventoryTest extends RunningGameTest {

	@Test
	void theShopSellsStarterPacksAndCoinPackagesUnpaid() throws Exception {
		Clicks.click(root.findActor("shopButton"));
		assertEquals("[Starter pack: 3 days of premium, Knight Outfit, 1 addon & 1 pet!,"
			+ " Starter pack: 7 days of premium, Mage Outfit, 2 addons, 2 pets, 1 mount & 1 aura!]", texts(root, "starterPackLabel").toString());

		// A cancelled purchase sets a status message and records nothing in the wallet.
		Clicks.click(root.findActor("buy_gold"));
		assertEquals("The purchase was cancelled.", game.getState().getStatus().getText());
		assertTrue(game.getWallet().getPurchases().isEmpty());

		// Buying and restoring a coin package both go through the external payment dialog, each
		// with its own pair of finish texts.
		for(var button : new String[] { "buy_coins_500", "restore_coins_500" }) {
			Clicks.click(root.findActor(button));
			DialogWindow dialog = root.findActor("externalPaymentDialog");
			assertEquals("Pay with Google Play", dialog.getTitleLabel().getText().toString());
			running.assertReadable(dialog);
			assertEquals(button.startsWith("buy") ? "[The purchase did not go through., The purchase was cancelled.]"
				: "[Nothing was restored., There is no purchase of this package to restore.]", labels(dialog));
			Clicks.click(dialog.findActor("backButton"));
			// Waiting until the dialog leaves the stage stops the next loop turn from finding this
			// one.
			running.renderUntil(() -> dialog.getStage() == null);
		}
		assertEquals(0, game.getPreferencesProvider().getPreferences().getTransferableCoins());
	}

	/**
	 * Reads the two finish texts; each may be a Label or a group whose first child is the Label.
	 */
	private static String labels(Group dialog) {
		var found = new com.badlogic.gdx.utils.Array<String>();
		for(var name : new String[] { "finishLabel", "finishErrorLabel" }) {
			var actor = dialog.findActor(name);
			var label = actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Label l ? l
				: (com.badlogic.gdx.scenes.scene2d.ui.Label) ((Group) actor).getChild(0);
			found.add(label.getText().toString());
		}
		return found.toString();
	}

	@Test
	void theInventoryShowsSortedItemsSortsAndPower() throws Exception {
		game.getUnitRegistry().open(game.windows().inventory());
		SelectBox<Item> box = root.findActor("itemSelectBox");
		var names = new com.badlogic.gdx.utils.Array<String>();
		for(var item : box.getItems()) names.add(item.getNameKey());
		// none comes first, followed by the items in their sorted order.
		assertEquals("[none, item.sword, item.shield, item.herb]", names.toString());
		assertEquals("[Attack 108]", texts(root, "attackPower").toString());
		assertEquals("[Defense 89]", texts(root, "defensePower").toString());
		assertEquals("[Spell 81]", texts(root, "spellPower").toString());

		Clicks.click(root.findActor("sortButton"));
		List<String> list = root.findActor("sortList");
		assertEquals("[Weapons, Armors, Shields, Potions]", list.getItems().toString());
		list.setSelectedIndex(1);
		// Picking the second sort entry records an ARMOR sort request.
		assertEquals(ItemType.ARMOR, game.getState().getSortRequest().getItemType());

		// After the server reports busy, a new choice only shows a status message and the ARMOR
		// request is kept.
		running.update("{ error: busy }");
		Clicks.click(root.findActor("sortButton"));
		list.setSelectedIndex(2);
		assertEquals("That is not possible now.", game.getState().getStatus().getText());
		assertEquals(ItemType.ARMOR, game.getState().getSortRequest().getItemType());
	}

	@Test
	void theContainersWindowListsCreaturesPinnedFirstThenByLevelOrName() throws Exception {
		// Statuses with flags pin creatures 1 and 4; the others follow the current sort mode.
		running.update("{ creatures: [ { id: 1, level: 4, nameKey: monster.wolf }, { id: 2, level: 9, nameKey: monster.rat },"
			+ " { id: 3, level: 9, nameKey: monster.dragon }, { id: 4, level: 1, nameKey: item.herb } ],"
			+ " statuses: { 4: { flags: 2 }, 1: { flags: 1 } } }");
		game.getUnitRegistry().open(game.windows().containers());
		// Pinned Wolf and Moon Herb lead in both modes; unpinned Dragon and Rat tie at level 9, so
		// they fall in name order either way.
		assertEquals("[Wolf, Moon Herb, Dragon, Rat]", texts(root, "creatureName").toString());
		Clicks.click(root.findActor("creatureSortButton"));
		assertEquals("[Wolf, Moon Herb, Dragon, Rat]", texts(root, "creatureName").toString());
		running.update("{ statuses: {} }");
		game.windows().containers().refresh();
		// Without pins, the sort is by name; the button switches it to level, highest first,
		// giving levels 9, 9, 4, 1.
		assertEquals("[Dragon, Moon Herb, Rat, Wolf]", texts(root, "creatureName").toString());
		Clicks.click(root.findActor("creatureSortButton"));
		assertEquals("[Dragon, Rat, Wolf, Moon Herb]", texts(root, "creatureName").toString());
	}
}
