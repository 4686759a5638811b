/*
 * Checks when side-menu buttons unlock by level and by days since the world opened, when
 * AutoPromptCheck asks to prompt, and when TrainingCheck reports training as nearly over. A
 * settable clock makes time explicit. Each PlayerState.apply adds to what was applied before, as
 * the experience and server-time checks rely on.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import config.ButtonIds.Buttons.ButtonId;
import game.PlayerState;
import localization.Clock;
import session.GameState;

class LockAndPromptRulesTest {
	private static class TestClock extends Clock {
		/**
		 * Set directly by the tests and starts at 0.
		 */
		long now;

		@Override
		public long now() {
			return now;
		}
	}

	@Test
	void lockRulesOfLevelDaysAndHours() {
		var clock = new TestClock();
		assertEquals(8, LockRequirements.getRequiredLevel(ButtonId.CONTAINERS_BUTTON_ID));
		assertEquals(0, LockRequirements.getRequiredDays(ButtonId.CONTAINERS_BUTTON_ID));
		// The bosstiary needs 30 days after WORLD_OPENED, while containers need no days, only
		// level 8.
		assertEquals(30, LockRequirements.getRequiredDays(ButtonId.BOSSTIARY_BUTTON_ID));
		long dayThirty = LockRequirements.WORLD_OPENED + TimeUnit.DAYS.toMillis(30);
		// 1410 minutes before day thirty is 23.5 hours, reported as 24; the clock still reads 0,
		// so the result comes from the time passed in.
		assertEquals(24, LockRequirements.getRemainingHours(ButtonId.BOSSTIARY_BUTTON_ID, dayThirty - TimeUnit.MINUTES.toMillis(1410), clock));
		assertEquals(0, LockRequirements.getRemainingHours(ButtonId.BOSSTIARY_BUTTON_ID, dayThirty, clock));
		// A button with no day requirement has 0 hours left, even at time 0.
		assertEquals(0, LockRequirements.getRemainingHours(ButtonId.CONTAINERS_BUTTON_ID, 0, clock));

		var state = new PlayerState();
		// One millisecond before day thirty, containers are open and the bosstiary is not yet.
		state.apply("{ experience: 19000, serverTime: " + (dayThirty - 1) + " }");
		assertTrue(LockRequirements.isUnlocked(ButtonId.CONTAINERS_BUTTON_ID, state, clock, null));
		assertFalse(LockRequirements.isUnlocked(ButtonId.BOSSTIARY_BUTTON_ID, state, clock, null));
		state.apply("{ serverTime: " + dayThirty + " }");
		assertTrue(LockRequirements.isUnlocked(ButtonId.BOSSTIARY_BUTTON_ID, state, clock, null));
		// Only experience changes; the earlier server time still counts, so one point less locks
		// the button again.
		state.apply("{ experience: 18999 }");
		assertFalse(LockRequirements.isUnlocked(ButtonId.BOSSTIARY_BUTTON_ID, state, clock, null));
	}

	@Test
	void promptsNeedASessionAndComeAtOnceForAHostileTargetOrAfterTenSecondsStill() {
		var clock = new TestClock();
		var state = new PlayerState();
		state.apply("{ conditions: { PROTECTION_ZONE: {} } }");
		// Without a GameState no prompt is given, even inside a protection zone.
		assertFalse(new AutoPromptCheck(state, null, clock).shouldPrompt());

		var check = new AutoPromptCheck(state, new GameState(), clock);
		clock.now = 9_999;
		assertFalse(check.shouldPrompt());
		// Moving restarts the stillness wait: false just after the move at 10 000, true ten
		// seconds later at 20 000.
		state.apply("{ position: { x: 1, y: 0 } }");
		clock.now = 10_000;
		assertFalse(check.shouldPrompt());
		clock.now = 20_000;
		assertTrue(check.shouldPrompt());
		// Health 101 is expected to block the prompt, and with health 50 the character flags value
		// 1 blocks it too.
		state.apply("{ health: 101 }");
		assertFalse(check.shouldPrompt());
		state.apply("{ health: 50, character: { flags: 1 } }");
		assertFalse(check.shouldPrompt());

		var fresh = new PlayerState();
		// A fresh state with a hostile target prompts at once, with no wait.
		fresh.apply("{ target: { details: { flags: { hostile: true } } } }");
		assertTrue(new AutoPromptCheck(fresh, new GameState(), clock).shouldPrompt());
	}

	@Test
	void trainingFinishesSoonBelowFiveAndAHalfHours() {
		var state = new PlayerState();
		var check = new TrainingCheck(state, new GameState());
		assertFalse(check.isTrainingFinishingSoon());
		// 19800 seconds is exactly five and a half hours, which is not yet soon; one second less
		// is.
		state.apply("{ conditions: { TRAINING: { duration: 19800 } } }");
		assertFalse(check.isTrainingFinishingSoon());
		state.apply("{ conditions: { TRAINING: { duration: 19799 } } }");
		assertTrue(check.isTrainingFinishingSoon());
		// Without a GameState the check returns false.
		assertFalse(new TrainingCheck(state, null).isTrainingFinishingSoon());
	}
}
