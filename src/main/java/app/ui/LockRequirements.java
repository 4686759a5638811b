/*
 * Keeps two static tables of requirements per button id and checks both: the level computed from
 * the player's experience must reach the required level, and the remaining hours of any days
 * requirement must be zero. An id missing from a table has no requirement of that kind.
 */
package app.ui;

import com.badlogic.gdx.utils.ObjectIntMap;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import config.ButtonIds.Buttons.ButtonId;
import game.PlayerState;
import localization.Clock;
import settings.LevelMath;

/**
 * What unlocks the side menu's containers and the HUD's bestiary displays: a character level,
 * and for some a number of days after the world opened on 2025-12-01 (server time).
 */
public class LockRequirements {
	/**
	 * A time in milliseconds since the epoch, to which the required days are added.
	 */
	static final long WORLD_OPENED = 1764547200000L;
	private static final ObjectIntMap<ButtonId> levels = new ObjectIntMap<>();
	private static final ObjectIntMap<ButtonId> days = new ObjectIntMap<>();

	static {
		levels.put(ButtonId.CONTAINERS_BUTTON_ID, 8);
		levels.put(ButtonId.BESTIARY_BUTTON_ID, 10);
		levels.put(ButtonId.BOSSTIARY_BUTTON_ID, 20);
		days.put(ButtonId.BOSSTIARY_BUTTON_ID, 30);
	}

	/**
	 * 0 means no level requirement.
	 */
	public static int getRequiredLevel(ButtonId container) {
		return levels.get(container, 0);
	}

	/**
	 * 0 means no days requirement.
	 */
	public static int getRequiredDays(ButtonId container) {
		return days.get(container, 0);
	}

	/**
	 * Whole hours, rounded up, from the server time now until the required days are over; 0 once
	 * they are.
	 */
	public static int getRemainingHours(ButtonId container, long now, Clock clock) {
		if(getRequiredDays(container) == 0) return 0;
		long unlockAt = WORLD_OPENED + TimeUnit.DAYS.toMillis(getRequiredDays(container));
		long hour = TimeUnit.HOURS.toMillis(1);
		// Adding an hour less one millisecond rounds up: 1 ms left gives 1 hour, exactly 2 hours
		// left gives 2. Once the time is past, the division gives 0 or a negative number, which
		// max turns into 0.
		return (int) Math.max(0, (unlockAt - now + hour - 1) / hour);
	}

	public static boolean isUnlocked(ButtonId container, PlayerState state, Clock clock, Random random) {
		return LevelMath.levelOf(state.getExperience()) >= getRequiredLevel(container)
			&& getRemainingHours(container, state.getServerTime(), clock) == 0;
	}
}
