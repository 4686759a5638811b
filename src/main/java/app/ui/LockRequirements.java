package app.ui;

import com.badlogic.gdx.utils.ObjectIntMap;

import java.util.Random;

import config.ButtonIds.Buttons.ButtonId;
import game.PlayerState;
import localization.Clock;
import settings.LevelMath;

/**
 * What unlocks the side menu's containers and the HUD's bestiary displays.
 */
public class LockRequirements {
	private static final ObjectIntMap<ButtonId> levels = new ObjectIntMap<>();

	static {
		levels.put(ButtonId.CONTAINERS_BUTTON_ID, 8);
		levels.put(ButtonId.BESTIARY_BUTTON_ID, 10);
		levels.put(ButtonId.BOSSTIARY_BUTTON_ID, 20);
	}

	/**
	 * 0 means no level requirement.
	 */
	public static int getRequiredLevel(ButtonId container) {
		return levels.get(container, 0);
	}

	public static boolean isUnlocked(ButtonId container, PlayerState state, Clock clock, Random random) {
		return LevelMath.levelOf(state.getExperience()) >= getRequiredLevel(container);
	}
}
