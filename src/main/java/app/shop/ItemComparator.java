/*
 * Sorts an item array in place using the player's item counts, then item type, level and localized
 * name. sortItems is the only entry point, and the current language is read on each comparison.
 */
package app.shop;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;

import items.ItemData.Item;
import game.PlayerState;
import localization.Language;
import settings.NameFormatter;
import settings.SettingsStore;

public class ItemComparator {

    private final PlayerState playerState;
    private final SettingsStore settingsStore;

    public ItemComparator(PlayerState playerState, SettingsStore settingsStore) {
        this.playerState = playerState;
        this.settingsStore = settingsStore;
    }

    private int compareItems(Item item1, Item item2) {
        IntIntMap counts = playerState.getItemCounts();
        boolean sameAmountType1 = counts.get(item1.getType().getNumber(), 0) == item1.getQuantity();
        boolean sameAmountType2 = counts.get(item2.getType().getNumber(), 0) == item2.getQuantity();
        // Items whose quantity equals the player's stored count for their type come first; the
        // arguments are swapped so that true sorts before false. A type missing from the counts
        // reads as 0, so an item with quantity 0 counts as matching.
        int compareAmounts = Boolean.compare(sameAmountType2, sameAmountType1);
        if (compareAmounts != 0) return compareAmounts;
        int compareTypes = item1.getType().compareTo(item2.getType());
        if (compareTypes != 0) return compareTypes;
        // Within a type, lower levels come first, and equal levels are ordered by localized name.
        int compareLevels = Integer.compare(item1.getStats().getLevel(), item2.getStats().getLevel());
        if (compareLevels != 0) return compareLevels;
        Language language = settingsStore.getLanguage();
        return NameFormatter.format(language, item1.getNameKey()).compareTo(NameFormatter.format(language, item2.getNameKey()));
    }

    public void sortItems(Array<Item> items) {
        items.sort((item1, item2) -> compareItems(item1, item2));
    }
}
