/*
 * Decides from a creature definition's combat flag whether the creature is left out.
 */
package settings;

import model.Creature.Definition;

public class UnitChecks {
	/**
	 * Creatures that do not fight add nothing to the player's power.
	 */
	public static boolean isExcluded(Definition definition) {
		return !definition.isCombat();
	}
}
