package core;

import static org.junit.jupiter.api.Assertions.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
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

	@BeforeAll
	static void start() throws Exception {
		game.getUnitRegistry().open(game.windows().misc());
	}

	private static String text(String name) {
		return root.<Label>findActor(name).getText().toString();
	}

	@Test
	void thePromotionCountsDownAndAddsPremiumWhenThePlayerHasTheCoins() throws Exception {
		Clicks.click(root.findActor("premiumPromotionButton"));
		String shown = text("premiumPromotionTimeLabel");
		assertTrue(shown.matches("47:59:5\\d"), shown);
		assertEquals("47h left", text("hoursBadge"));
		running.renderUntil(() -> !text("premiumPromotionTimeLabel").equals(shown));

		Clicks.click(root.findActor("addPremiumButton"));
		assertNotNull(root.findActor("notEnoughCoinsDialog"));
		Clicks.click(root.findActor("goToShopButton"));
		running.renderUntil(() -> root.findActor("notEnoughCoinsDialog") == null);
		assertInstanceOf(ShopDialog.class, game.getScreens().getCurrent());
		root.findActor("shopWindow").remove();

		game.getPreferencesProvider().getPreferences().addTransferableCoins(500);
		Clicks.click(root.findActor("addPremiumButton"));
		assertInstanceOf(AddPremiumPromotionDialog.class, game.getScreens().getCurrent());
		Group added = root.findActor("AddPremiumPromotionDialog");
		running.renderUntil(() -> !added.<Button>findActor("closeButton").isDisabled());
		Clicks.click(added.findActor("closeButton"));
		running.renderUntil(() -> added.getStage() == null);

		Actor timeLabel = root.findActor("premiumPromotionTimeLabel");
		Clicks.click(root.<Group>findActor("premiumPromotionDialog").<Actor>findActor("closeButton"));
		running.renderUntil(() -> timeLabel.getStage() == null);
		String stopped = ((Label) timeLabel).getText().toString();
		Thread.sleep(1100);
		assertEquals(stopped, ((Label) timeLabel).getText().toString());
	}

	@Test
	void premiumPrizesListWhatThePlayersLevelReaches() {
		Clicks.click(root.findActor("premiumPrizesButton"));
		ItemList<String> list = root.findActor("prizesList");
		assertEquals("[Rat Card, Horse, Sword, Cat, Feathered Hat]", list.getItems().toString());
		assertEquals(5, list.getIcons().size);
		assertEquals("5 prizes for your level", text("prizesLabel"));
		root.findActor("premiumPrizesDialog").remove();
	}

	@Test
	void rewardsToClaimShowWhatTheyGiveAndApplyOnce() {
		var account = game.getPreferencesProvider().getPreferences();
		int coins = account.getTransferableCoins();
		long premium = Math.max(account.getPremiumDays(), System.currentTimeMillis());
		assertEquals("[Coins: 500, 7 days of premium, Horse]", texts(root, "rewardDescription").toString());
		Clicks.click(root.<Group>findActor("rewardToClaim").findActor("claimButton"));
		assertEquals(coins + 500, account.getTransferableCoins());
		assertEquals("[7 days of premium, Horse]", texts(root, "rewardDescription").toString());
		Clicks.click(root.<Group>findActor("rewardToClaim").findActor("claimButton"));
		assertEquals(premium + TimeUnit.DAYS.toMillis(7), account.getPremiumDays(), 5000);
		game.windows().misc().refresh();
		assertEquals("[Horse]", texts(root, "rewardDescription").toString());
		assertEquals(coins + 500, account.getTransferableCoins());
	}

	@Test
	void dailyRewardsShowDayBadgeAndClaimStatus() {
		assertEquals("[Knight Outfit, Mage Outfit, Moon Herb]", texts(root, "nameLabel").toString());
		assertEquals("[Day 1, Day 2, Day 3]", texts(root, "loginPointsLabel").toString());
		assertEquals("[Claimed, Claim once]", texts(root, "claimableOnceLabel").toString());
		var badges = new Array<Integer>();
		var alphas = new Array<Float>();
		collect(root, badges, alphas);
		assertEquals("[2, 2, 1]", badges.toString());
		assertEquals("[1.0, 1.0, 0.5]", alphas.toString());
	}

	private static void collect(Group group, Array<Integer> badges, Array<Float> alphas) {
		for(var actor : group.getChildren()) {
			if("imageStack".equals(actor.getName())) badges.add(((Group) actor).getChildren().size);
			if("loginPointsLabel".equals(actor.getName())) alphas.add(actor.getColor().a);
			if(actor instanceof Group child) collect(child, badges, alphas);
		}
	}
}
