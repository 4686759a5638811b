/*
 * Works through the premium parts of the misc window: the timed promotion, the prize list,
 * claimable rewards and daily login rewards. Every test starts with the misc window open. Actions
 * go through Clicks on named actors, and renderUntil then waits for the result. Account values are
 * read before and after a claim, so the assertions check exact increments.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.dialogs.AddPremiumPromotionDialog;
import app.dialogs.ShopDialog;
import components.ItemList;
import testing.Clicks;
import testing.RunningGameTest;

/**
 * The misc window's premium parts, with the game connected to the stand-in server.
 */
class PremiumTest extends RunningGameTest {

	@BeforeEach
	void openTheMiscWindow() {
		game.getUnitRegistry().open(game.windows().misc());
	}

	private static String text(String name) {
		return root.<Label>findActor(name).getText().toString();
	}

	@Test
	void thePromotionCountsDownAndAddsPremiumWhenThePlayerHasTheCoins() throws Exception {
		Clicks.click(root.findActor("premiumPromotionButton"));
		String shown = text("premiumPromotionTimeLabel");
		// Just after opening, the countdown shows 47:59 and some seconds in the fifties; the wait
		// below proves that the clock ticks.
		assertTrue(shown.matches("47:59:5\\d"), shown);
		assertEquals("47h left", text("hoursBadge"));
		running.renderUntil(() -> !text("premiumPromotionTimeLabel").equals(shown));

		// With no coins, buying shows the not-enough-coins dialog, and its button swaps that
		// dialog for the shop.
		Clicks.click(root.findActor("addPremiumButton"));
		assertNotNull(root.findActor("notEnoughCoinsDialog"));
		Clicks.click(root.findActor("goToShopButton"));
		running.renderUntil(() -> root.findActor("notEnoughCoinsDialog") == null);
		assertInstanceOf(ShopDialog.class, game.getScreens().getCurrent());
		// The shop window is removed by hand so that later lookups by name reach the misc window
		// again.
		root.findActor("shopWindow").remove();

		// With 500 coins added, the same button opens the purchase dialog, whose close button
		// stays disabled until the exchange ends.
		game.getPreferencesProvider().getPreferences().addTransferableCoins(500);
		Clicks.click(root.findActor("addPremiumButton"));
		assertInstanceOf(AddPremiumPromotionDialog.class, game.getScreens().getCurrent());
		Group added = root.findActor("AddPremiumPromotionDialog");
		running.renderUntil(() -> !added.<Button>findActor("closeButton").isDisabled());
		Clicks.click(added.findActor("closeButton"));
		running.renderUntil(() -> added.getStage() == null);

		// The label is kept before closing so that its text can be read after it leaves the stage.
		Actor timeLabel = root.findActor("premiumPromotionTimeLabel");
		Clicks.click(root.<Group>findActor("premiumPromotionDialog").<Actor>findActor("closeButton"));
		running.renderUntil(() -> timeLabel.getStage() == null);
		String stopped = ((Label) timeLabel).getText().toString();
		// A sleep of more than one second would show a new value if the countdown still ran after
		// the dialog closed.
		Thread.sleep(1100);
		assertEquals(stopped, ((Label) timeLabel).getText().toString());
	}

	@Test
	void premiumPrizesListWhatThePlayersLevelReaches() {
		var atlas = game.getContext().getSkin().getAtlas();
		// Item 1's icon is aliased to the blank region so that the last prize's icon can be
		// checked by identity.
		var hat = atlas.addRegion("item_1", atlas.findRegion("blank"));
		Clicks.click(root.findActor("premiumPrizesButton"));
		ItemList<String> list = root.findActor("prizesList");
		assertEquals("[Rat Card, Horse, Sword, Cat, Feathered Hat]", list.getItems().toString());
		assertEquals(5, list.getIcons().size);
		assertSame(hat, ((TextureRegionDrawable) ((Image) list.getIcons().peek().getChild(0)).getDrawable()).getRegion());
		assertEquals("5 prizes for your level", text("prizesLabel"));
	}

	@Test
	void rewardsToClaimOfEveryKindNameWhatTheyGiveAndApplyOnce() throws Exception {
		// One reward of each type is sent with its data, and an unknown type is described as ?.
		running.update("{ rewardsToClaim: [ { id: 11, type: KAKELE_COINS_CUSTOM, data: { coins: { transferable: 1200, nonTransferable: 30 } } },"
			+ " { id: 12, type: PREMIUM_DAYS_31 }, { id: 13, type: TRANSFERABLE_KAKELE_COINS_500 },"
			+ " { id: 14, type: PREMIUM_DAYS_CUSTOM, data: { premium: { value: 5 } } },"
			+ " { id: 15, type: ADD_ITEM_TO_BANK, data: { bankItem: { id: 2, count: 3 } } }, { id: 16, type: ADD_MOUNT, data: { mount: { value: 1 } } },"
			+ " { id: 17, type: ADD_PET, data: { pet: { value: 1 } } }, { id: 18, type: ADD_OUTFIT, data: { outfit: { value: 1 } } },"
			+ " { id: 19, type: REPUTATION_COINS, data: { reputation: { value: 2500 } } }, { id: 20, type: ADD_ADDON, data: { addon: { value: 1 } } },"
			+ " { id: 21, type: ADD_CARD_TO_ALBUM, data: { card: { value: 2 } } }, { id: 22, type: ADD_AURA, data: { aura: { value: 1 } } },"
			+ " { id: 23, type: UNKNOWN_REWARD } ] }");
		// refresh rebuilds the window from the new rewards list.
		game.windows().misc().refresh();
		assertEquals("[Coins: 1,200 Bonus coins: 30, 31 days of premium, Coins: 500, 5 days of premium, 3x Moon Herb, Horse, Cat,"
			+ " Knight Outfit, 2,500 reputation coins, Feathered Hat, Dragon Card, Fire Aura, ?]", texts(root, "rewardDescription").toString());

		var account = game.getPreferencesProvider().getPreferences();
		int coins = account.getTransferableCoins();
		int bonus = account.getNonTransferableCoins();
		long premium = Math.max(account.getPremiumDays(), System.currentTimeMillis());
		// findActor returns the first reward still listed, so the first click claims the coins and
		// the second claims the 31 days.
		Clicks.click(root.<Group>findActor("rewardToClaim").findActor("claimButton"));
		assertEquals(coins + 1200, account.getTransferableCoins());
		assertEquals(bonus + 30, account.getNonTransferableCoins());
		Clicks.click(root.<Group>findActor("rewardToClaim").findActor("claimButton"));
		assertEquals(premium + TimeUnit.DAYS.toMillis(31), account.getPremiumDays(), 5000);
		// After both claims the list starts at the 500-coin reward, and transferable coins rose by
		// 1200 only once.
		game.windows().misc().refresh();
		assertEquals("Coins: 500", texts(root, "rewardDescription").first());
		assertEquals(coins + 1200, account.getTransferableCoins());
	}

	@Test
	void dailyRewardsShowDayBadgeAndClaimStatus() {
		assertEquals("[Knight Outfit, Mage Outfit, Moon Herb]", texts(root, "nameLabel").toString());
		assertEquals("[Day 1, Day 2, Day 3]", texts(root, "loginPointsLabel").toString());
		assertEquals("[Claimed, Claim once]", texts(root, "claimableOnceLabel").toString());
		var badges = new Array<Integer>();
		var alphas = new Array<Float>();
		// collect walks the tree depth-first in child order, so the lists line up with days 1 to
		// 3.
		collect(root, badges, alphas);
		assertEquals("[2, 2, 1]", badges.toString());
		// Day 3 has one badge in its image stack and a half-transparent day label, unlike days 1
		// and 2.
		assertEquals("[1.0, 1.0, 0.5]", alphas.toString());
	}

	/**
	 * Records the child count of every imageStack and the alpha of every loginPointsLabel,
	 * checking each actor before recursing into it.
	 */
	private static void collect(Group group, Array<Integer> badges, Array<Float> alphas) {
		for(var actor : group.getChildren()) {
			if("imageStack".equals(actor.getName())) badges.add(((Group) actor).getChildren().size);
			if("loginPointsLabel".equals(actor.getName())) alphas.add(actor.getColor().a);
			if(actor instanceof Group child) collect(child, badges, alphas);
		}
	}
}
