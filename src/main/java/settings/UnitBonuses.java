/*
 * Scales a party creature's armour, attack or spell value by the player's level.
 */
package settings;

import model.Creature;
import model.Creature.Values;

/**
 * What a party creature adds to the player's power: its value, and a tenth more for each ten
 * levels of the player.
 */
public class UnitBonuses {
	private static int atLevel(int value, int level) {
		// Each full ten levels adds a tenth: level 25 turns 50 into 50 * 12 / 10 = 60, and below
		// level 10 the value is unchanged.
		return value * (10 + level / 10) / 10;
	}

	public static int armorBonus(Creature unit, Values values, int level) {
		return atLevel(values.getArmor(), level);
	}

	public static int attackBonus(Creature unit, Values values, int level) {
		return atLevel(values.getAttack(), level);
	}

	public static int spellBonus(Creature unit, Values values, int level) {
		return atLevel(values.getSpell(), level);
	}
}
