/*
 * Checks premium-day arithmetic against a clock fixed at day 100, and the text that a coin reward
 * produces.
 */
package app.premium;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.utils.Json;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import assets.AssetProvider;
import localization.Clock;
import model.RewardData;
import model.RewardType;
import settings.PremiumDaysTable;
import settings.SettingsStore;
import testing.Headless;

class PremiumRulesTest {
	private static final long DAY = TimeUnit.DAYS.toMillis(1);

	/**
	 * now() always returns day 100, so every extension has a known base.
	 */
	private static class FixedClock extends Clock {
		@Override
		public long now() {
			return 100 * DAY;
		}
	}

	@Test
	void premiumDaysExtendTheRunningPremiumOrStartNow() {
		var clock = new FixedClock();
		// An expiry of 0, or one already past such as day 99, restarts from now: 100 + 31 = 131
		// days.
		assertEquals(131 * DAY, PremiumDaysTable.extend(clock, 0, 31));
		assertEquals(131 * DAY, PremiumDaysTable.extend(clock, 99 * DAY, 31));
		// An expiry still running at day 130 is extended from itself: 130 + 10 = 140 days.
		assertEquals(140 * DAY, PremiumDaysTable.extend(clock, 130 * DAY, 10));
	}

	@Test
	void coinRewardsNameOnlyTheCoinsTheyGive() {
		var context = Headless.context();
		var settings = new SettingsStore(Headless.preferences("benefits"));
		var factory = new BenefitActorFactory(context, settings, new AssetProvider(context.getSkin()), new FixedClock());
		var onlyBonus = new Json().fromJson(RewardData.class, "{ coins: { nonTransferable: 30 } }");
		// Only nonTransferable coins are set, so only the bonus part is named, and empty reward
		// data yields an empty string.
		assertEquals("Bonus coins: 30", factory.describeReward(RewardType.KAKELE_COINS_CUSTOM, onlyBonus));
		assertEquals("", factory.describeReward(RewardType.KAKELE_COINS_CUSTOM, new RewardData()));
	}
}
