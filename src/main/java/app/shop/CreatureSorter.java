/*
 * Orders character records for display: pinned records first, then flagged ones, then by level
 * (highest first) and localized name. A switchable mode decides whether level or name is compared
 * first, and it starts as LEVEL. Statuses are looked up by record id in the player state, with the
 * default status used when none is stored.
 */
package app.shop;

import proto.StatusProto.Statuses.StatusKind;
import localization.Language;
import settings.NameFormatter;
import settings.SettingsStore;
import settings.SortFlags;
import game.PlayerState;
import characters.CharacterProto.CharacterRecord;

public class CreatureSorter {

    private final PlayerState playerState;
    private final SettingsStore settingsStore;
    private SortMode sortMode;

    public enum SortMode {

        LEVEL, NAME
    }

    public CreatureSorter(PlayerState playerState, SettingsStore settingsStore) {
        this.playerState = playerState;
        this.settingsStore = settingsStore;
        sortMode = SortMode.LEVEL;
    }

    /**
     * Returns a negative value when left should come first. For example, in LEVEL mode levels 5
     * and 3 give Integer.compare(3, 5) = -1, so the level-5 record leads; equal levels fall back
     * to the name comparison.
     */
    public int compare(CharacterRecord left, CharacterRecord right) {
        StatusKind leftStatus = playerState.getStatuses().get(left.getId(), StatusKind.getDefaultInstance());
        StatusKind rightStatus = playerState.getStatuses().get(right.getId(), StatusKind.getDefaultInstance());
        int diff = Boolean.compare(SortFlags.isPinned(leftStatus), SortFlags.isPinned(rightStatus));
        // Boolean.compare ranks true above false, so negating it puts the pinned (or, below,
        // flagged) record ahead.
        if (diff != 0) return -diff;
        diff = Boolean.compare(SortFlags.isFlagged(leftStatus), SortFlags.isFlagged(rightStatus));
        if (diff != 0) return -diff;
        Language language = settingsStore.getLanguage();
        int levels = Integer.compare(right.getLevel(), left.getLevel());
        int names = NameFormatter.format(language, left.getNameKey()).compareTo(NameFormatter.format(language, right.getNameKey()));
        switch (sortMode) {
            case LEVEL:
                return levels == 0 ? names : levels;
            default:
                return names != 0 ? names : levels;
        }
    }

    public void setSortMode(SortMode mode) {
        sortMode = mode;
    }
}
