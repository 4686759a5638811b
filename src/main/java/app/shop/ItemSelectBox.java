/*
 * A select box of items that draws a right-aligned secondary label beside each entry's name. The
 * label is coloured by whether the item is usable or rare. drawItem first draws that label with
 * the class's own font, then sets the entry colour and lets the superclass draw the name produced
 * by toString. The NONE item shows the "none" text and gets no secondary label. The public
 * constructor uses the skin's "tiny" font for these labels.
 */
package app.shop;

import localization.Bundle;
import localization.Colors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Align;

import items.ItemData.Item;
import game.PlayerState;
import core.GameContext;
import settings.ItemConstants;
import settings.ItemLookup;
import settings.NameFormatter;
import settings.SettingsStore;

public class ItemSelectBox extends SelectBox<Item> {

    private final PlayerState playerState;
    private final SettingsStore settingsStore;
    private final Bundle bundle;
    private final BitmapFont font;

    public ItemSelectBox(GameContext gameContext, PlayerState playerState, SettingsStore settingsStore) {
        this(gameContext, playerState, settingsStore, gameContext.getSkin().getFont("tiny"));
    }

    /**
     * The text is placed one line height above the row's y, starting 32 pixels in and
     * right-aligned within the remaining width, with no wrapping. A null text means nothing is
     * drawn.
     */
    private void drawLabel(Batch batch, Item item, float offsetX, float offsetY, float width) {
        String text = itemText(item);
        if (text == null)
            return;

        font.setColor(textColor(item));
        float textOffsetY = font.getLineHeight();
        float textOffsetX = 32f;
        int alignment = Align.right;
        boolean wrap = false;
        font.draw(batch, text, offsetX + textOffsetX, offsetY + textOffsetY, width - textOffsetX, alignment, wrap);
    }

    /**
     * Unusable items other than NONE are greyed out; any other item keeps the font's current
     * colour.
     */
    private Color itemColor(BitmapFont font, Item item) {
        if ((!item.equals(ItemConstants.NONE)) && !ItemLookup.isUsable(item, playerState))
            return Colors.DISABLED;
        else
            return font.getColor();
    }

    /**
     * Usability is checked before rarity, so an unusable rare item is still drawn as disabled.
     */
    private Color textColor(Item item) {
        if (!ItemLookup.isUsable(item, playerState))
            return Colors.DISABLED;
        else if (item.isRare())
            return Colors.HIGHLIGHT;
        else
            return Colors.NORMAL;
    }

    /**
     * A player-specific name key takes precedence over the item's default key. When neither
     * exists, the label is skipped.
     */
    private String itemText(Item item) {
        if (item.equals(ItemConstants.NONE))
            return null;

        String textKey = ItemLookup.getCustomName(item, playerState);
        if (textKey == null)
            textKey = ItemLookup.getDefaultName(item);

        return textKey != null ? bundle.get(textKey) : null;
    }

    @Override
    protected GlyphLayout drawItem(Batch batch, BitmapFont font, Item item, float x, float y, float width) {
        drawLabel(batch, item, x, y, width);
        // The colour is set on the font passed in, which the superclass then uses for the entry
        // name, while the secondary label has already been drawn with the class's own font.
        font.setColor(itemColor(font, item));
        return super.drawItem(batch, font, item, x, y, width);
    }

    @Override
    protected String toString(Item item) {
        if (item.equals(ItemConstants.NONE))
            return bundle.get("none");

        String nameKey = item.getNameKey();
        return NameFormatter.format(settingsStore.getLanguage(), nameKey);
    }

    ItemSelectBox(GameContext gameContext, PlayerState playerState, SettingsStore settingsStore, BitmapFont font) {
        super(gameContext.getSkin());
        this.playerState = playerState;
        this.settingsStore = settingsStore;
        bundle = new Bundle(gameContext, "ClothingAddon");
        this.font = font;
    }
}
