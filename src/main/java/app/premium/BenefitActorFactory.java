/*
 * Turns a reward type and its data into three outputs: a scene2d actor for display, a localized
 * text line, and, for coin and premium-day rewards, a change to the account preferences. The
 * public methods createRewardActor, createRewardWidget, describeReward and applyReward each switch
 * on the same RewardType and read the matching RewardData getter in each case. They hand off to
 * small private builders. The builders read iconScale and spacing when they run, so the chained
 * setters must be called before a create method for the values to apply. Unhandled types fall to a
 * default of an empty Actor, the text "?", or no change to the account.
 */
package app.premium;

import app.ui.AuraActors;
import app.ui.CompanionRowBuilder;
import app.ui.ItemActorFactory;
import app.ui.RewardActors;
import assets.AssetProvider;
import characters.CharacterClass;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import core.GameContext;
import data.MountEntry;
import localization.Bundle;
import localization.Clock;
import localization.TextTemplates;
import model.ItemCatalog;
import model.RewardData;
import model.RewardType;
import preferences.AccountData;
import preferences.PreferencesProvider;
import settings.ActorDecorators;
import settings.ImageFactory;
import settings.ItemKinds;
import settings.NameFormatter;
import settings.PremiumDaysTable;
import settings.SettingsStore;
import names.NameSource;

public class BenefitActorFactory {
    private final GameContext context;
    private final SettingsStore settings;
    private final AssetProvider assetProvider;
    private final Clock clock;
    /**
     * Scale handed to CompanionRowBuilder when a mount actor is built; it starts at 0.5.
     */
    private float iconScale;
    /**
     * Spacing handed to ItemActorFactory for addon and outfit actors; it starts at 1.0.
     */
    private float spacing;

    /**
     * Delegates to the package-private constructor with a new Clock, which also sets the default
     * scale and spacing.
     */
    public BenefitActorFactory(GameContext context, SettingsStore settings, AssetProvider assetProvider) {
        this(context, settings, assetProvider, new Clock());
    }

    private void grantNonTransferableCoins(PreferencesProvider preferencesProvider, int coins) {
        AccountData preferences = preferencesProvider.getPreferences();
        preferences.addNonTransferableCoins(coins);
    }

    /**
     * Reads the stored premium value and writes back whatever PremiumDaysTable.extend computes
     * from the clock, that value and the day count, so the extension rule lives entirely in
     * PremiumDaysTable.
     */
    private void grantPremiumDays(PreferencesProvider preferencesProvider, int days) {
        AccountData preferences = preferencesProvider.getPreferences();
        long now = preferences.getPremiumDays();
        preferences.setPremiumDays(PremiumDaysTable.extend(clock, now, days));
    }

    private void grantTransferableCoins(PreferencesProvider preferencesProvider, int coins) {
        AccountData preferences = preferencesProvider.getPreferences();
        preferences.addTransferableCoins(coins);
    }

    /**
     * A new ItemActorFactory is built on each call with the current spacing, so a later setSpacing
     * affects only actors created afterwards.
     */
    private Actor createAddonStack(int addonId) {
        boolean correctMissingPixels = settings.isCorrectMissingPixels();
        ItemActorFactory itemActorFactory = new ItemActorFactory(assetProvider, spacing, correctMissingPixels);
        Actor addonActor = itemActorFactory.createItemActor(ItemKinds.addonType(addonId));
        // The actor name lets callers look the actor up in the stage tree; each builder sets its
        // own fixed name.
        addonActor.setName("addonStack");
        return addonActor;
    }

    private Actor createAuraTable(int auraId) {
        Table table = new Table();
        table.add(AuraActors.create(auraId, assetProvider)).size(34);
        table.setName("auraTable");
        return table;
    }

    /**
     * Wraps the card id in a one-count ItemStack so it can be shown like any bank item,
     * interactive and draggable.
     */
    private Actor createCardItemStack(int cardId) {
        ItemCatalog.ItemStack cardStack = ItemCatalog.ItemStack.builder().withId(cardId).withCount(1).build();
        Actor itemActor = ItemStackActors.create(cardStack, settings, context, assetProvider, new ItemOptions()
                .setInteractive(true).setDraggable(true));
        itemActor.setName("cardItemStack");
        return itemActor;
    }

    private Actor createItemStack(ItemCatalog.ItemStack itemStack) {
        Actor itemActor = ItemStackActors.create(itemStack, settings, context, assetProvider, new ItemOptions()
                .setInteractive(true).setDraggable(true));
        itemActor.setName("itemStack");
        return itemActor;
    }

    /**
     * The mount entry is looked up by id and always drawn for the WARRIOR class, whatever class
     * the player has.
     */
    private Actor createMountStack(int mountId) {
        MountEntry entry = assetProvider.getData().getMounts().getEntry(mountId);
        CharacterClass characterClass = CharacterClass.WARRIOR;
        boolean correctMissingPixels = settings.isCorrectMissingPixels();
        Actor mountActor = new CompanionRowBuilder(assetProvider, iconScale, correctMissingPixels).createMount(entry, characterClass);
        mountActor.setName("mountStack");
        return mountActor;
    }

    private Actor createOutfitStack(int outfitId) {
        boolean correctMissingPixels = settings.isCorrectMissingPixels();
        ItemActorFactory itemActorFactory = new ItemActorFactory(assetProvider, spacing, correctMissingPixels);
        Actor outfitActor = itemActorFactory.createItemActor(ItemKinds.outfitType(outfitId));
        outfitActor.setName("outfitStack");
        return outfitActor;
    }

    private Actor createPetImage(int petId) {
        Actor petImage = ImageFactory.create(assetProvider.getCatalogs().getImageCatalog().find(petId));
        petImage.setName("petImage");
        return petImage;
    }

    /**
     * The name is set on the inner label before ActorDecorators wraps it, so the returned actor
     * may be the wrapper rather than the named label.
     */
    private Actor createPremiumDaysLabel(int days) {
        Skin skin = context.getSkin();
        Actor premiumDaysLabel = new Label(premiumDaysText(days), skin, "small");
        premiumDaysLabel.setName("premiumDaysLabel");
        return ActorDecorators.decorate(premiumDaysLabel);
    }

    private Actor createReputationCoinsActor(int coins) {
        return RewardActors.coins(coins, context, RewardActors.CoinType.REPUTATION_COINS);
    }

    private Actor createShopCoinsActor(int coins) {
        return RewardActors.coins(coins, context, RewardActors.CoinType.SHOP_COINS);
    }

    /**
     * Each positive amount gets a caption row and a coin row; zero or negative amounts add
     * nothing. For example, 200 transferable and 0 non-transferable gives two rows, and 0 and 0
     * gives an empty table. Both parts use the shop-coin actor and differ only by their caption.
     */
    private Actor createCoinsTable(int transferableCoins, int nonTransferableCoins) {
        Bundle bundle = new Bundle(context, "BenefitActor");
        Skin skin = context.getSkin();
        Table table = new Table();
        if (transferableCoins > 0) {
            table.add(new Label(bundle.get("transferableShopCoins"), skin, "small")).row();
            table.add(createShopCoinsActor(transferableCoins)).row();
        }
        if (nonTransferableCoins > 0) {
            table.add(new Label(bundle.get("nonTransferableShopCoins"), skin, "small")).row();
            table.add(createShopCoinsActor(nonTransferableCoins)).row();
        }
        return table;
    }

    /**
     * Icon-only version of a reward, used by createRewardWidget. Coin, premium and reputation
     * rewards use fixed skin regions. Bank items and cards become plain catalog images. Mounts,
     * pets, outfits, addons and auras reuse the same builders as createRewardActor.
     */
    private Actor createRewardImage(RewardType rewardType, RewardData rewardData) {
        switch (rewardType) {
            case TRANSFERABLE_KAKELE_COINS_500:
            case KAKELE_COINS_CUSTOM:
                return new Image(context.getSkin().getRegion("icon_kakele_coins"));
            case PREMIUM_DAYS_31:
            case PREMIUM_DAYS_CUSTOM:
                return new Image(context.getSkin().getRegion("icon_buy_premium"));
            case ADD_ITEM_TO_BANK:
                // Only the stack's id is used here, so the count does not appear in the icon.
                ItemCatalog.ItemStack itemStack = rewardData.getBankItem().getValue();
                return new Image(assetProvider.getCatalogs().getItemCatalog().find(itemStack.getId()));
            case ADD_MOUNT:
                return createMountStack(rewardData.getMount().getValue());
            case ADD_PET:
                return createPetImage(rewardData.getPet().getValue());
            case ADD_OUTFIT:
                return createOutfitStack(rewardData.getOutfit().getValue());
            case REPUTATION_COINS:
                return new Image(context.getSkin().getRegion("icon_reputation_coins"));
            case ADD_ADDON:
                return createAddonStack(rewardData.getAddon().getValue());
            case ADD_CARD_TO_ALBUM:
                int cardId = rewardData.getCard().getValue();
                return new Image(assetProvider.getCatalogs().getItemCatalog().find(cardId));
            case ADD_AURA:
                return createAuraTable(rewardData.getAura().getValue());
            default:
                return new Actor();
        }
    }

    private String addonName(int addonId) {
        // Each name helper follows the same path: fetch the entry by id from its data table, then
        // format its NameSource in the current settings language.
        NameSource nameSource = assetProvider.getData().getAddons().getEntry(addonId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String petName(int petId) {
        NameSource nameSource = assetProvider.getData().getPets().getEntry(petId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String auraName(int auraId) {
        NameSource nameSource = assetProvider.getData().getAuras().getEntry(auraId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String itemNameWithQuantity(ItemCatalog.ItemStack itemStack) {
        NameSource nameSource = assetProvider.getData().getItems().getEntry(itemStack.getId()).getNameSource();
        // The count comes first with an "x"; a stack of 3 gives "3x " followed by the localized
        // name.
        return itemStack.getCount() + "x " + NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String mountName(int mountId) {
        NameSource nameSource = assetProvider.getData().getMounts().getEntry(mountId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String nonTransferableCoinsText(int value) {
        Bundle bundle = new Bundle(context, "BenefitActor");
        String label = bundle.get("nonTransferableShopCoins");
        // Caption and formatted number are joined by a single space through the "%s %s" template.
        return TextTemplates.format("%s %s", label, TextTemplates.formatNumber(value));
    }

    private String outfitName(int outfitId) {
        // The id is looked up in the rewards table rather than in a table of its own.
        NameSource nameSource = assetProvider.getData().getRewards().getEntry(outfitId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    private String albumCardName(int cardId) {
        NameSource nameSource = assetProvider.getData().getCards().getEntry(cardId).getNameSource();
        return NameFormatter.format(settings.getLanguage(), nameSource);
    }

    /**
     * The bundle string itself is the template, and the day count is its argument; 31 fills the
     * template with 31.
     */
    private String premiumDaysText(int days) {
        Bundle bundle = new Bundle(context, "BenefitActor");
        String premiumDays = bundle.get("premiumDays");
        return TextTemplates.format(premiumDays, days);
    }

    private String reputationCoinsText(int count) {
        Bundle bundle = new Bundle(context, "BenefitActor");
        String label = bundle.get("reputationCoins");
        return TextTemplates.format(label, TextTemplates.formatNumber(count));
    }

    /**
     * Joins the two coin texts with one space, adding the space only when the transferable part
     * was already written. For example, 500 and 100 give both texts separated by a space, 0 and
     * 100 give only the non-transferable text, and both at zero or below give an empty string.
     */
    private String coinsSummaryText(int transferableCoins, int nonTransferableCoins) {
        com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();
        if (transferableCoins > 0) {
            sb.append(transferableCoinsText(transferableCoins));
        }
        if (nonTransferableCoins > 0) {
            if (!sb.isEmpty()) {
                sb.append(' ');
            }
            sb.append(nonTransferableCoinsText(nonTransferableCoins));
        }
        return sb.toString();
    }

    private String transferableCoinsText(int value) {
        Bundle bundle = new Bundle(context, "BenefitActor");
        String label = bundle.get("transferableShopCoins");
        return TextTemplates.format("%s %s", label, TextTemplates.formatNumber(value));
    }

    /**
     * An actor that is already a WidgetGroup, such as the aura Table, is returned as it is;
     * anything else, such as a plain Image, is wrapped in a Stack so callers always get a
     * WidgetGroup.
     */
    public WidgetGroup createRewardWidget(RewardType rewardType, RewardData rewardData) {
        Actor image = createRewardImage(rewardType, rewardData);
        if (image instanceof WidgetGroup) {
            return (WidgetGroup) image;
        }
        return new Stack(image);
    }

    /**
     * Returns this so the setters can be chained; the value is read only when a mount actor is
     * built later.
     */
    public BenefitActorFactory setIconScale(float iconScale) {
        this.iconScale = iconScale;
        return this;
    }

    public BenefitActorFactory setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Changes the account only for the four coin and premium types. Fixed types grant 500 coins or
     * 31 days. The custom coin type grants both amounts, even when one of them is zero. Item,
     * mount, pet, outfit, addon, card, aura and reputation rewards fall to the default and change
     * nothing here.
     */
    public void applyReward(RewardType rewardType, RewardData rewardData, PreferencesProvider preferencesProvider) {
        switch (rewardType) {
            case TRANSFERABLE_KAKELE_COINS_500:
                grantTransferableCoins(preferencesProvider, 500);
                break;
            case KAKELE_COINS_CUSTOM:
                int transferableAmount = rewardData.getCoins().getTransferable();
                int nonTransferableAmount = rewardData.getCoins().getNonTransferable();
                grantTransferableCoins(preferencesProvider, transferableAmount);
                grantNonTransferableCoins(preferencesProvider, nonTransferableAmount);
                break;
            case PREMIUM_DAYS_31:
                grantPremiumDays(preferencesProvider, 31);
                break;
            case PREMIUM_DAYS_CUSTOM:
                int premiumDays = rewardData.getPremium().getValue();
                grantPremiumDays(preferencesProvider, premiumDays);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike createRewardImage, bank items and cards become interactive, draggable item stacks
     * here. Coin rewards show an amount, and premium rewards show a text label instead of an icon.
     */
    public Actor createRewardActor(RewardType rewardType, RewardData rewardData) {
        switch (rewardType) {
            case TRANSFERABLE_KAKELE_COINS_500:
                return createShopCoinsActor(500);
            case KAKELE_COINS_CUSTOM:
                int transferableCoins = rewardData.getCoins().getTransferable();
                int nonTransferableCoins = rewardData.getCoins().getNonTransferable();
                return createCoinsTable(transferableCoins, nonTransferableCoins);
            case PREMIUM_DAYS_31:
                return createPremiumDaysLabel(31);
            case PREMIUM_DAYS_CUSTOM:
                int premiumDays = rewardData.getPremium().getValue();
                return createPremiumDaysLabel(premiumDays);
            case ADD_ITEM_TO_BANK:
                return createItemStack(rewardData.getBankItem().getValue());
            case ADD_MOUNT:
                return createMountStack(rewardData.getMount().getValue());
            case ADD_PET:
                return createPetImage(rewardData.getPet().getValue());
            case ADD_OUTFIT:
                return createOutfitStack(rewardData.getOutfit().getValue());
            case REPUTATION_COINS:
                return createReputationCoinsActor(rewardData.getReputation().getValue());
            case ADD_ADDON:
                return createAddonStack(rewardData.getAddon().getValue());
            case ADD_CARD_TO_ALBUM:
                return createCardItemStack(rewardData.getCard().getValue());
            case ADD_AURA:
                return createAuraTable(rewardData.getAura().getValue());
            default:
                return new Actor();
        }
    }

    /**
     * Returns "?" for any type without a case, so the caller always gets a non-null string for
     * unhandled types.
     */
    public String describeReward(RewardType rewardType, RewardData rewardData) {
        switch (rewardType) {
            case TRANSFERABLE_KAKELE_COINS_500:
                return transferableCoinsText(500);
            case KAKELE_COINS_CUSTOM:
                int transferableCoins = rewardData.getCoins().getTransferable();
                int nonTransferableCoins = rewardData.getCoins().getNonTransferable();
                return coinsSummaryText(transferableCoins, nonTransferableCoins);
            case PREMIUM_DAYS_31:
                return premiumDaysText(31);
            case PREMIUM_DAYS_CUSTOM:
                int premiumDays = rewardData.getPremium().getValue();
                return premiumDaysText(premiumDays);
            case ADD_ITEM_TO_BANK:
                return itemNameWithQuantity(rewardData.getBankItem().getValue());
            case ADD_MOUNT:
                return mountName(rewardData.getMount().getValue());
            case ADD_PET:
                return petName(rewardData.getPet().getValue());
            case ADD_OUTFIT:
                return outfitName(rewardData.getOutfit().getValue());
            case REPUTATION_COINS:
                return reputationCoinsText(rewardData.getReputation().getValue());
            case ADD_ADDON:
                return addonName(rewardData.getAddon().getValue());
            case ADD_CARD_TO_ALBUM:
                return albumCardName(rewardData.getCard().getValue());
            case ADD_AURA:
                return auraName(rewardData.getAura().getValue());
            default:
                return "?";
        }
    }

    /**
     * Sets the same defaults as PrizesListBuilder: a scale of 0.5 and a spacing of 1.0.
     */
    BenefitActorFactory(GameContext context, SettingsStore settings, AssetProvider assetProvider, Clock clock) {
        this.context = context;
        this.settings = settings;
        this.assetProvider = assetProvider;
        this.clock = clock;
        this.iconScale = 0.5f;
        this.spacing = 1.0f;
    }
}
