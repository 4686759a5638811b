/*
 * Keeps an ordered list of up to capacity quest ids whose entries changed since the last snapshot
 * of the player's quest log, with the most recent last. update compares the live log with the
 * snapshot. Only when they differ does it reorder the ids and then replace the snapshot, which is
 * why tracking must happen before the snapshot is overwritten.
 */
package app.ui;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import game.PlayerState;
import proto.QuestProto;

public class RecentQuestTracker {
    private final int capacity;
    private final PlayerState player;
    private final IntMap<QuestProto.QuestLog.Quest> lastSeen;
    private final IntArray recentIds;

    public RecentQuestTracker(int capacity, PlayerState player) {
        this.capacity = capacity;
        this.player = player;
        // A copy of the log at construction, so the quests already present at start count as seen
        // rather than as changes.
        this.lastSeen = new IntMap<>(player.getQuests());
        this.recentIds = new IntArray();
    }

    /**
     * A new quest has no previous entry, so equals(null) is false and it is added. A changed quest
     * moves to the end, so ids never repeat.
     */
    private void track(QuestProto.QuestLog.Quest quest) {
        int questId = quest.getId();
        QuestProto.QuestLog.Quest previous = lastSeen.get(questId);
        if (quest.equals(previous)) {
            return;
        }

        if (this.recentIds.contains(questId)) {
            this.recentIds.removeValue(questId);
        }

        this.recentIds.add(questId);
    }

    private void updateRecent() {
        for (QuestProto.QuestLog.Quest quest : player.getQuests().values()) {
            track(quest);
        }

        // For example, with capacity 3 and 5 ids, removeRange(0, 1) drops the two oldest.
        if (recentIds.size > capacity) {
            // removeRange is inclusive, so this keeps the last capacity ids
            recentIds.removeRange(0, recentIds.size - capacity - 1);
        }
    }

    public int getCapacity() {
        return capacity;
    }

    public IntArray getRecentIds() {
        return recentIds;
    }

    /**
     * Returns true only when the log changed. Ids of quests removed from the log remain in the
     * list.
     */
    public boolean update() {
        IntMap<QuestProto.QuestLog.Quest> newQuests = player.getQuests();
        if (newQuests.equals(lastSeen)) {
            return false;
        }

        updateRecent();
        lastSeen.clear();
        lastSeen.putAll(newQuests);

        return true;
    }
}
