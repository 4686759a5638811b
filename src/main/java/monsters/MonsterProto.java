/*
 * Read-only monster records; each monster starts with a fresh Bestiary, whose tier starts at 1
 * rather than 0.
 */
package monsters;

/**
 * Game data records of monsters, read from the data files.
 */
public class MonsterProto {
	public static class Monster {
		private int id;
		private String nameKey = "";
		private boolean boss;
		private Bestiary bestiary = new Bestiary();

		public int getId() {
			return id;
		}

		public String getNameKey() {
			return nameKey;
		}

		public boolean isBoss() {
			return boss;
		}

		public Bestiary getBestiary() {
			return bestiary;
		}
	}

	public static class Bestiary {
		private int tier = 1;

		public int getTier() {
			return tier;
		}
	}
}
