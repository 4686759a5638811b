/*
 * Composes a one-line localized summary of a starter-pack reward and returns it as a
 * "small"-styled Label. The text is the pack word, then the listed parts, then an exclamation
 * mark. Each part helper returns an empty string when its count is zero, and build keeps only the
 * non-empty parts. Counts use a singular bundle key for one and a plural key for two or more.
 * Texts come from the "StarterPackRewards" bundle, and the clothing name is found in the asset
 * provider's reward data by the first entry's character id.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import game.PlayerState;
import rewards.RewardProto.DailyReward;
import assets.AssetProvider;
import characters.CharacterProto.CharacterRecord;
import localization.Bundle;
import localization.TextTemplates;
import core.GameContext;
import settings.NameFormatter;
import settings.SettingsStore;

public class StarterPackLabelBuilder {

    private final PlayerState playerState;
    private final GameContext gameContext;
    private final SettingsStore settingsStore;
    private final AssetProvider assetProvider;

    public StarterPackLabelBuilder(PlayerState playerState, GameContext gameContext, SettingsStore settingsStore, AssetProvider assetProvider) {
        this.playerState = playerState;
        this.gameContext = gameContext;
        this.settingsStore = settingsStore;
        this.assetProvider = assetProvider;
    }

    /**
     * For example, 3 add-ons give "3 " followed by the "addons" text. The pet, mount and aura
     * helpers follow the same pattern.
     */
    private String addonsText(CharacterRecord reward, Bundle bundle) {
        int addonCount = reward.getAddonCount();
        if (addonCount == 0)
            return "";
        else {
            String textKey = addonCount > 1 ? "addons" : "addon";
            return addonCount + " " + bundle.get(textKey);
        }
    }

    private String aurasText(CharacterRecord reward, Bundle bundle) {
        int auraCount = reward.getAuraCount();
        if (auraCount == 0)
            return "";
        else {
            String textKey = auraCount > 1 ? "auras" : "aura";
            return auraCount + " " + bundle.get(textKey);
        }
    }

    /**
     * Only the first clothing entry is named, however many entries the record holds.
     */
    private String firstClothingName(CharacterRecord reward) {
        if (reward.getCharacterData().getEntryCount() == 0)
            return "";
        else {
            int firstCharacterId = reward.getCharacterData().getEntry(0).getCharacterId();
            DailyReward clothing = assetProvider.getData().getRewards().getEntry(firstCharacterId);
            String nameKey = clothing.getNameKey();
            return NameFormatter.format(settingsStore.getLanguage(), nameKey);
        }
    }


    private String mountsText(CharacterRecord reward, Bundle bundle) {
        int mountCount = reward.getMountCount();
        if (mountCount == 0)
            return "";
        else {
            String textKey = mountCount > 1 ? "mounts" : "mount";
            return mountCount + " " + bundle.get(textKey);
        }
    }

    private String petsText(CharacterRecord reward, Bundle bundle) {
        int petCount = reward.getPetCount();
        if (petCount == 0)
            return "";
        else {
            String textKey = petCount > 1 ? "pets" : "pet";
            return petCount + " " + bundle.get(textKey);
        }
    }

    /**
     * The days text appears only while the subscription is active, whatever premiumDays holds,
     * including zero.
     */
    private String premiumDaysText(int premiumDays, Bundle bundle) {
        if (playerState.getAccount().getSubscription().isActive())
            return TextTemplates.format(bundle.get("premiumDaysTemplate"), premiumDays);
        else
            return "";
    }

    public Label build(CharacterRecord reward, int premiumDays) {
        Bundle bundle = new Bundle(gameContext, "StarterPackRewards");
        com.badlogic.gdx.utils.StringBuilder text = new com.badlogic.gdx.utils.StringBuilder(bundle.get("pack")).append(' ');
        Array<String> rewards = new Array<>();
        String premiumDayText = premiumDaysText(premiumDays, bundle);
        // Entries are added in a fixed order: premium, first clothing name, add-ons, pets,
        // mounts, auras.
        if (!premiumDayText.isEmpty()) rewards.add(premiumDayText);
        String clothingName = firstClothingName(reward);
        if (!clothingName.isEmpty()) rewards.add(clothingName);
        String addon = addonsText(reward, bundle);
        if (!addon.isEmpty()) rewards.add(addon);
        String pet = petsText(reward, bundle);
        if (!pet.isEmpty()) rewards.add(pet);
        String ride = mountsText(reward, bundle);
        if (!ride.isEmpty()) rewards.add(ride);
        String aura = aurasText(reward, bundle);
        if (!aura.isEmpty()) rewards.add(aura);
        // Joins the parts as "A, B & C": the first part gets no separator, middle parts get a
        // comma and the last gets an ampersand. Two parts give "A & B" and one gives just "A".
        // With no parts, the text is only the pack word, a space and "!".
        for (int i = 0; i < rewards.size; i++) {
            if (i > 0 && i < rewards.size - 1)
                text.append(", ");
            else if (i == rewards.size - 1 && rewards.size > 1)
                text.append(" & ");
            text.append(rewards.get(i));
        }
        text.append('!');
        return new Label(text, gameContext.getSkin(), "small");
    }
}
