/*
 * Collects the display names and icons of prizes the player can reach into two index-aligned
 * arrays. populate walks cards, mounts, items, pets and addons in that order. It takes each entry
 * that is available and whose required level is at most the player's, and appends exactly one name
 * and one icon for it. The arrays are never cleared, so calling populate twice lists every prize
 * twice. iconScale and spacing are read when populate runs, so the setters must be called first.
 */
package app.premium;

import addons.AddonEntry;
import app.ui.CompanionRowBuilder;
import app.ui.ItemActorFactory;
import assets.AssetProvider;
import cards.CardEntry;
import characters.CharacterClass;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntIntMap;
import data.Item;
import data.MountEntry;
import data.PetEntry;
import graphics.ItemCatalog;
import localization.Language;
import model.ItemType;
import model.PlayerLevel;
import rewards.RewardProto.DailyReward;
import settings.ImageFactory;
import settings.ItemIds;
import settings.ItemKinds;
import settings.NameFormatter;
import settings.SettingsStore;

public class PrizesListBuilder {
    private final AssetProvider assetProvider;
    private final SettingsStore settings;
    private final PlayerLevel player;
    /**
     * names and icons always grow together, so index n in each describes the same prize.
     */
    private final Array<String> names;
    private final Array<WidgetGroup> icons;
    private float iconScale;
    private float spacing;

    public PrizesListBuilder(AssetProvider assetProvider, SettingsStore settings, PlayerLevel player) {
        this.assetProvider = assetProvider;
        this.settings = settings;
        this.player = player;
        this.names = new Array<>();
        this.icons = new Array<>();
        this.iconScale = 0.5f;
        this.spacing = 1.0f;
    }

    /**
     * Compares level numbers inclusively: a player at level 10 meets a requirement of 10 but not
     * one of 11.
     */
    private boolean meetsRequirement(PlayerLevel requiredLevel) {
        return player.getNumber() >= requiredLevel.getNumber();
    }

    public Array<WidgetGroup> getIcons() {
        return icons;
    }

    public Array<String> getNames() {
        return names;
    }

    public PrizesListBuilder setIconScale(float iconScale) {
        this.iconScale = iconScale;
        return this;
    }

    public PrizesListBuilder setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * The icon builders are created once per call with the current scale, spacing and pixel
     * setting, and are shared by all entries.
     */
    public void populate() {
        Language language = settings.getLanguage();
        boolean correctMissingPixels = settings.isCorrectMissingPixels();
        CompanionRowBuilder companionRowBuilder = new CompanionRowBuilder(assetProvider, iconScale, correctMissingPixels);
        ItemActorFactory itemActorFactory = new ItemActorFactory(assetProvider, spacing, correctMissingPixels);
        ItemCatalog imageCatalog = assetProvider.getCatalogs().getImageCatalog();
        ItemCatalog itemCatalog = assetProvider.getCatalogs().getItemCatalog();
        // Maps the item id of each active reward to its count
        IntIntMap activeRewards = new IntIntMap();
        for (DailyReward reward : assetProvider.getData().getRewards().getEntries()) {
            if (reward.getAvailability().isAvailable()) {
                // If two active rewards share an item id, the later one's count replaces the
                // earlier one.
                activeRewards.put(reward.getItem().getId(), reward.getCount());
            }
        }
        for (CardEntry card : assetProvider.getData().getCards().getEntries()) {
            if (card.isAvailable() && meetsRequirement(card.getRequiredLevel())) {
                names.add(NameFormatter.format(language, card.getNameSource()));
                // Card icons come from the image catalog through ItemIds.toIconId and are wrapped
                // in a Stack so every icon is a WidgetGroup.
                Image icon = ImageFactory.create(imageCatalog.find(ItemIds.toIconId(card.getCardId(), false)));
                icons.add(new Stack(icon));
            }
        }
        for (MountEntry mount : assetProvider.getData().getMounts().getEntries()) {
            if (mount.isAvailable() && meetsRequirement(mount.getRequiredLevel())) {
                names.add(NameFormatter.format(language, mount.getNameSource()));
                // Mounts are drawn for the WARRIOR class, as in BenefitActorFactory.
                icons.add(companionRowBuilder.createMount(mount, CharacterClass.WARRIOR));
            }
        }
        for (Item item : assetProvider.getData().getItems().getEntries()) {
            if (item.isAvailable() && meetsRequirement(item.getRequiredLevel())) {
                names.add(NameFormatter.format(language, item.getNameSource()));
                // Item icons are built from ItemKinds.addonType of the item's type id, while pet
                // icons below use ItemKinds.outfitType.
                ItemType addonType = ItemKinds.addonType(item.getTypeId());
                icons.add(itemActorFactory.createItemActor(addonType));
            }
        }
        for (PetEntry pet : assetProvider.getData().getPets().getEntries()) {
            if (pet.isAvailable() && meetsRequirement(pet.getRequiredLevel())) {
                names.add(NameFormatter.format(language, pet.getNameSource()));
                ItemType outfitType = ItemKinds.outfitType(pet.getTypeId());
                icons.add(itemActorFactory.createItemActor(outfitType));
            }
        }
        for (AddonEntry addon : assetProvider.getData().getAddons().getEntries()) {
            if (addon.isAvailable() && meetsRequirement(addon.getRequiredLevel())) {
                names.add(NameFormatter.format(language, addon.getNameSource()));
                // Addon icons are looked up in the item catalog by addon id and wrapped as an
                // Image inside a Stack.
                TextureRegion iconRegion = itemCatalog.find(addon.getId());
                icons.add(new Stack(new Image(iconRegion)));
            }
        }
    }
}
