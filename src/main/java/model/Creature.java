/*
 * A party unit with extra data: hostility flags, and a definition of whether it fights and the
 * armor, attack and spell values it adds. Every nested holder starts as a fresh default object. So
 * on an unset creature, `getDefinition().getAttributes().getValues().getArmor()` gives 0 rather
 * than failing.
 */
package model;

/**
 * A creature: a party member or the character's target.
 */
public class Creature extends Unit {
	public static class Details {
		private Flags flags = new Flags();

		public Flags getFlags() {
			return flags;
		}
	}

	public static class Flags {
		private boolean hostile;

		public boolean isHostile() {
			return hostile;
		}
	}

	public static class Definition {
		/**
		 * A creature fights unless its data sets this false.
		 */
		private boolean combat = true;
		private Attributes attributes = new Attributes();

		/**
		 * False for creatures that do not fight, such as pets.
		 */
		public boolean isCombat() {
			return combat;
		}

		public Attributes getAttributes() {
			return attributes;
		}
	}

	public static class Attributes {
		private Values values = new Values();

		public Values getValues() {
			return values;
		}
	}

	/**
	 * What the creature adds to the player's power, before level.
	 */
	public static class Values {
		private int armor;
		private int attack;
		private int spell;

		public int getArmor() {
			return armor;
		}

		public int getAttack() {
			return attack;
		}

		public int getSpell() {
			return spell;
		}
	}

	private Details details = new Details();
	private Definition definition = new Definition();

	public Details getDetails() {
		return details;
	}

	public Definition getDefinition() {
		return definition;
	}
}
