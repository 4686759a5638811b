/*
 * Static helpers for quest search input. They check whether a quest is eligible, turn typed text
 * into a search spec (a leading "#" means a tag and anything else a name), and give a priority for
 * each of those input forms.
 */
package app.ui;

import java.util.Locale;

import proto.SearchProto;
import settings.TimeUtil;

public class QuestStrings {
    public static boolean isEligible(SearchProto.Quest quest) {
        // Hidden quests are never eligible, and visible ones become eligible 300 seconds after
        // their timestamp.
        return !quest.isHidden() && TimeUtil.secondsSince(quest.getTimestamp()) >= 300;
    }

    public static String normalizeKey(String keyword) {
        // Removes every "#", not just the leading one, and lowercases with Locale.ROOT so the
        // result does not depend on the device language; "#Dragon" becomes "dragon".
        return keyword.replace("#", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Empty input yields null rather than an empty spec. Names are uppercased with Locale.ROOT,
     * while tags are lowercased.
     */
    public static SearchProto.QuestSpec parseQuestSpec(String inputText) {
        if (inputText.isEmpty()) {
            return null;
        }

        SearchProto.QuestSpec.Builder specBuilder = SearchProto.QuestSpec.newBuilder();
        if (inputText.startsWith("#")) {
            String key = normalizeKey(inputText);
            specBuilder.setTag(key);
        } else {
            String targetName = inputText.toUpperCase(Locale.ROOT);
            specBuilder.setName(targetName);
        }

        return specBuilder.build();
    }

    /**
     * Follows the same three cases as parseQuestSpec: empty input gives 0, a tag gives 3 and a
     * name gives 7.
     */
    public static int priorityOf(String inputText) {
        if (inputText.isEmpty()) {
            return 0;
        } else if (inputText.startsWith("#")) {
            return 3;
        } else {
            return 7;
        }
    }
}
