/*
 * Resolves the image for a quest definition. Item quests draw from the item catalog by item id.
 * Monster quests find the catalog for the monster's look type in the item database and look the id
 * up there.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import assets.AssetProvider;
import characters.CharacterProto;
import settings.ImageFactory;
import settings.UnitImages;

public class QuestImages {

    /**
     * The look type is read from the item database entry with the monster id, and that look type
     * picks which catalog to search.
     */
    private static Image createMonsterImage(int monsterId, AssetProvider assets) {
        return ImageFactory.create(assets.getCatalogs()
                .forType(assets.getData().getItems().getEntry(monsterId).getLookType()).find(monsterId));
    }

    /**
     * Any quest type other than item or monster quest yields null, so callers must allow for a
     * quest with no image.
     */
    public static Image getQuestImage(CharacterProto.Character quest, AssetProvider assets) {
        switch (quest.getType()) {
            case ITEM_QUEST:
                return UnitImages.create(assets.getCatalogs().getItemCatalog(), quest.getItemQuest().getItemId());
            case MONSTER_QUEST:
                return createMonsterImage(quest.getMonsterQuest().getMonsterId(), assets);
            default:
                return null;
        }
    }
}
