/*
 * Derives a boss entry's kill goal from its bestiary tier: tier 3 needs 15 kills, and tier 0 needs
 * none.
 */
package settings;

import monsters.MonsterProto.Monster;

public class BestiaryMath {
	/**
	 * Kills of a boss that complete its bosstiary entry: 5 per tier.
	 */
	public static int bossGoal(Monster monster) {
		return 5 * monster.getBestiary().getTier();
	}
}
