/*
 * Turns a character reward record into a scrollable list of icons. The list starts with a premium
 * badge when the player's subscription is active, followed by stacks for add-ons, pet images,
 * mount rows, aura tables and clothing images. buildList checks each count and calls the matching
 * add method, which appends actors to a shared array in that order. The array then becomes the
 * children of a ScrollContainer with 2-pixel spacing. Images come from the asset provider's
 * catalogs and data and the profile's textures.
 */
package app.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import java.util.List;

import graphics.ItemCatalog;
import game.PlayerState;
import assets.AssetProvider;
import characters.CharacterProto.CharacterRecord;
import app.ui.AuraActors;
import app.ui.CompanionRowBuilder;
import app.ui.StackBuilder;
import characterdata.CharacterDataProto.CharacterData.CharacterEntry;
import widgets.RegionImage;
import widgets.ScrollContainer;
import core.GameContext;
import settings.ImageFactory;
import settings.SettingsStore;
import settings.UnitImages;

public class RewardListFactory {

    private final PlayerState playerState;
    private final GameContext gameContext;
    private final SettingsStore settingsStore;
    private final AssetProvider assetProvider;


    public RewardListFactory(PlayerState playerState, GameContext gameContext, SettingsStore settingsStore, AssetProvider assetProvider) {
        this.playerState = playerState;
        this.gameContext = gameContext;
        this.settingsStore = settingsStore;
        this.assetProvider = assetProvider;
    }
    /**
     * One StackBuilder, given the profile textures, turns the add-on ids into stacks, and each
     * stack is appended in the order the builder returns it.
     */
    private void addAddons(List<Integer> icons, Array<Actor> children) {
        StackBuilder stackBuilder = new StackBuilder(playerState.getProfile().getTextures(),
                settingsStore, assetProvider);
        for (Stack stack : stackBuilder.build(icons))
            children.add(stack);
    }

    private void addAuras(List<Integer> icons, Array<Actor> children) {
        for (int auraId : icons) {
            Table auraTable = new Table();
            // Each aura gets its own table, so its actor can be sized to a fixed 34-pixel square.
            auraTable.add(AuraActors.create(auraId, assetProvider)).size(34f);
            children.add(auraTable);
        }
    }

    private void addClothing(List<CharacterEntry> clothing, Array<Actor> children) {
        ItemCatalog items = assetProvider.getCatalogs().getClothing();
        for (CharacterEntry clothes : clothing) {
            // Each clothing image is wrapped in a Stack and looked up in the clothing catalog by
            // the entry's character id.
            Stack character = new Stack();
            Actor image = UnitImages.create(items, clothes.getCharacterId());
            character.add(image);
            children.add(character);
        }
    }

    private void addMounts(List<Integer> icons, Array<Actor> children) {
        // The missing-pixel setting selects the compact footer for every companion row. A single
        // builder with the fixed factor 0.53125 serves all mounts, each looked up by id in the
        // mount data.
        boolean compactFooter = settingsStore.isCorrectMissingPixels();
        CompanionRowBuilder factory = new CompanionRowBuilder(assetProvider, 0.53125f, compactFooter);
        for (int companionId : icons) {
            Actor image = factory.build(assetProvider.getData().getMounts().getEntry(companionId),
                    playerState.getProfile().getTextures());
            children.add(image);
        }
    }

    private void addPets(List<Integer> icons, Array<Actor> children) {
        // Pets use the general item catalog, not the clothing catalog used above.
        ItemCatalog items = assetProvider.getCatalogs().getItemCatalog();
        for (int petId : icons) {
            children.add(ImageFactory.create(items.get(petId)));
        }
    }


    private void addPremium(Array<Actor> children) {
        Array<TextureRegion> icon = gameContext.getSkin().getRegions("default_premium");
        children.add(new RegionImage(icon));
    }

    /**
     * The premium badge depends on the account, not the reward. A record with all counts at zero
     * and no active subscription yields an empty container.
     */
    public ScrollContainer buildList(CharacterRecord reward) {
        Array<Actor> children = new Array<>();

        if (playerState.getAccount().getSubscription().isActive())
            addPremium(children);
        if (reward.getAddonCount() > 0)
            addAddons(reward.getAddonIds(), children);
        if (reward.getPetCount() > 0)
            addPets(reward.getPetIds(), children);
        if (reward.getMountCount() > 0)
            addMounts(reward.getMountIds(), children);
        if (reward.getAuraCount() > 0)
            addAuras(reward.getAuraIds(), children);
        if (reward.getCharacterData().getEntryCount() > 0)
            addClothing(reward.getCharacterData().getEntriesList(), children);

        return new ScrollContainer()
                .spacing(2f)
                .children(children);
    }
}
