package settings;

import catalog.MonsterCatalog;
import characters.CharacterProto.Character;
import game.PlayerState.Bonuses;
import proto.StatusProto.Statuses.StatusKind;

public class RaidMath {
	/**
	 * Kills a kill task asks for, before its multiplier: 25 per tier of the monster, less the
	 * player's task reduction in percent, at least 1.
	 */
	public static int targetAmount(Character character, Bonuses bonuses, StatusKind status, MonsterCatalog monsters) {
		int tier = monsters.get(character.getKillTask().getMonsterId()).getBestiary().getTier();
		// Example: tier 2 with a 20 percent reduction gives 25 * 2 * 80 / 100 = 40; a reduction of
		// 100 or a tier 0 monster gives 0, which is raised to 1.
		return Math.max(1, 25 * tier * (100 - bonuses.getTaskReduction()) / 100);
	}
}
