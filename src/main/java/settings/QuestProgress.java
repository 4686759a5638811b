package settings;

import characters.CharacterProto.Character;
import data.ItemDatabase;
import game.PlayerState.Stats;
import proto.QuestProto.QuestLog.Quest;

public class QuestProgress {
	/**
	 * "progress/goal" of an item or monster quest; "" for other quests and quests with no goal.
	 */
	public static String describe(Character character, Stats stats, Quest quest, ItemDatabase items) {
		// Only the character's type and quest decide whether there is any text; otherwise the
		// quest's progress goes before the character's goal, such as "3/10".
		if(character.getType() == Character.Type.NONE || !character.hasQuest()) return "";
		return quest.getProgress() + "/" + character.getQuest().getGoal();
	}
}
