package app.premium;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import assets.AssetProvider;
import localization.Clock;
import model.PlayerLevel;
import model.RewardData;
import model.RewardType;
import preferences.PreferencesProvider;
import settings.PremiumDaysTable;
import settings.SettingsStore;
import testing.Headless;

class PremiumRulesTest {
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	private static class FixedClock extends Clock {
		@Override
		public long now() {
			return 100 * DAY;
		}
	}

	@Test
	void premiumDaysExtendTheRunningPremiumOrStartNow() {
		var clock = new FixedClock();
		assertEquals(131 * DAY, PremiumDaysTable.extend(clock, 0, 31));
		assertEquals(131 * DAY, PremiumDaysTable.extend(clock, 99 * DAY, 31));
		assertEquals(140 * DAY, PremiumDaysTable.extend(clock, 130 * DAY, 10));
	}

	@Test
	void aPrizeCountsFromItsOwnLevelOn() {
		var context = Headless.context();
		var assets = new AssetProvider(context.getSkin());
		var settings = new SettingsStore(Headless.preferences("prizes"));
		var names = new Array<String>();
		for(int level : new int[] { 14, 15 }) {
			var builder = new PrizesListBuilder(assets, settings, new PlayerLevel(level));
			builder.populate();
			names.add(String.valueOf(builder.getNames().size));
		}
		assertEquals("[5, 6]", names.toString());
	}

	@Test
	void eachRewardTypeHasItsImageActorAndDescription() {
		var context = Headless.context();
		var settings = new SettingsStore(Headless.preferences("benefits"));
		var factory = new BenefitActorFactory(context, settings, new AssetProvider(context.getSkin()), new FixedClock());
		var json = new Json();
		var data = json.fromJson(RewardData.class, "{ coins: { transferable: 1200, nonTransferable: 30 }, premium: { value: 5 },"
			+ " reputation: { value: 2500 }, mount: { value: 1 }, pet: { value: 2 }, outfit: { value: 1 }, addon: { value: 1 },"
			+ " card: { value: 2 }, aura: { value: 1 }, bankItem: { id: 2, count: 3 } }");
		var texts = new Array<String>();
		for(var type : RewardType.values()) {
			texts.add(factory.describeReward(type, data));
			assertNotNull(factory.createRewardActor(type, data));
			var widget = factory.createRewardWidget(type, data);
			if(type == RewardType.UNKNOWN_REWARD) assertFalse(((Stack) widget).getChild(0) instanceof Image);
		}
		assertEquals("[?, Coins: 500, Coins: 1,200 Bonus coins: 30, 31 days of premium, 5 days of premium, 3x Mage Outfit, Horse,"
			+ " Dragon Card, Cat, 2,500 reputation coins, Sword, Mage Outfit, Fire Aura]", texts.toString());
		var onlyBonus = json.fromJson(RewardData.class, "{ coins: { nonTransferable: 30 } }");
		assertEquals("Bonus coins: 30", factory.describeReward(RewardType.KAKELE_COINS_CUSTOM, onlyBonus));
		assertEquals("", factory.describeReward(RewardType.KAKELE_COINS_CUSTOM, new RewardData()));

		var provider = new PreferencesProvider(Headless.preferences("claims"));
		factory.applyReward(RewardType.KAKELE_COINS_CUSTOM, data, provider);
		factory.applyReward(RewardType.PREMIUM_DAYS_31, data, provider);
		factory.applyReward(RewardType.PREMIUM_DAYS_CUSTOM, data, provider);
		factory.applyReward(RewardType.ADD_MOUNT, data, provider);
		assertEquals(1200, provider.getPreferences().getTransferableCoins());
		assertEquals(30, provider.getPreferences().getNonTransferableCoins());
		assertEquals(136 * DAY, provider.getPreferences().getPremiumDays());
	}
}
