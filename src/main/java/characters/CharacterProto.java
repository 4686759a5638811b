package characters;

/**
 * Game data records of characters (the quest and task givers), read from the data files.
 */
public class CharacterProto {
	public static class Character {
		public enum Type {
			NONE, ITEM_QUEST, MONSTER_QUEST
		}

		private int id;
		private String nameKey = "";
		private Type type = Type.NONE;
		private int statusId;
		private KillTask killTask;
		private Quest quest;
		private ItemQuest itemQuest;
		private MonsterQuest monsterQuest;

		public int getId() {
			return id;
		}

		public String getNameKey() {
			return nameKey;
		}

		public Type getType() {
			return type;
		}

		public int getStatusId() {
			return statusId;
		}

		public boolean hasKillTask() {
			return killTask != null;
		}

		public KillTask getKillTask() {
			return killTask;
		}

		public boolean hasQuest() {
			return quest != null;
		}

		public Quest getQuest() {
			return quest;
		}

		public ItemQuest getItemQuest() {
			return itemQuest;
		}

		public MonsterQuest getMonsterQuest() {
			return monsterQuest;
		}
	}

	public static class KillTask {
		private int monsterId;
		private int multiplier = 1;

		public int getMonsterId() {
			return monsterId;
		}

		public int getMultiplier() {
			return multiplier;
		}
	}

	public static class Quest {
		private int goal;
		private int iconId;

		public int getGoal() {
			return goal;
		}

		public int getIconId() {
			return iconId;
		}
	}

	public static class ItemQuest {
		private int itemId;

		public int getItemId() {
			return itemId;
		}
	}

	public static class MonsterQuest {
		private int monsterId;

		public int getMonsterId() {
			return monsterId;
		}
	}
}
