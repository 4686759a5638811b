/*
 * Plain data records with getters only. Character describes a quest or task giver, and its
 * optional parts are null when the data has none. CharacterRecord lists what a character brings as
 * id arrays, which the getters box into fresh lists. Where the data gives nothing, the defaults
 * hold: empty strings and arrays, type NONE and a multiplier of 1.
 */
package characters;

import java.util.List;
import java.util.stream.IntStream;

import characterdata.CharacterDataProto.CharacterData;

/**
 * Game data records of characters: the quest and task givers, read from the data files, and the
 * records of creatures and starter packs.
 */
public class CharacterProto {
	public static class Character {
		public enum Type {
			/**
			 * NONE is the type a character keeps when the data sets none.
			 */
			NONE, ITEM_QUEST, MONSTER_QUEST
		}

		private int id;
		private String nameKey = "";
		private Type type = Type.NONE;
		private int statusId;
		/**
		 * These four parts stay null when the data has none; only the kill task and the quest have
		 * a has check.
		 */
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

		/**
		 * There is no has check here, so this returns null when the record lacks one.
		 */
		public ItemQuest getItemQuest() {
			return itemQuest;
		}

		public MonsterQuest getMonsterQuest() {
			return monsterQuest;
		}
	}

	/**
	 * A character with what it brings: the player's creatures, and what a starter pack gives.
	 */
	public static class CharacterRecord {
		private int id;
		private int level;
		private String nameKey = "";
		/**
		 * These start empty, so without data the counts are 0 and the lists are empty.
		 */
		private int[] addonIds = {};
		private int[] petIds = {};
		private int[] mountIds = {};
		private int[] auraIds = {};
		private CharacterData characterData = new CharacterData();

		public int getId() {
			return id;
		}

		public int getLevel() {
			return level;
		}

		public String getNameKey() {
			return nameKey;
		}

		public int getAddonCount() {
			return addonIds.length;
		}

		/**
		 * Boxes the ids into a new unmodifiable list on each call, so the array itself is never
		 * handed out.
		 */
		public List<Integer> getAddonIds() {
			return IntStream.of(addonIds).boxed().toList();
		}

		public int getPetCount() {
			return petIds.length;
		}

		public List<Integer> getPetIds() {
			return IntStream.of(petIds).boxed().toList();
		}

		public int getMountCount() {
			return mountIds.length;
		}

		public List<Integer> getMountIds() {
			return IntStream.of(mountIds).boxed().toList();
		}

		public int getAuraCount() {
			return auraIds.length;
		}

		public List<Integer> getAuraIds() {
			return IntStream.of(auraIds).boxed().toList();
		}

		public CharacterData getCharacterData() {
			return characterData;
		}
	}

	public static class KillTask {
		private int monsterId;
		/**
		 * Defaults to 1 when the data gives none.
		 */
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
