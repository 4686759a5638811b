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

	private Details details = new Details();

	public Details getDetails() {
		return details;
	}
}
