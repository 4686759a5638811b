/*
 * Builds one scene2d row for a daily reward. The row shows the clothing icon, with a "new" badge
 * when the reward is recent, and the localized name on the left. The day-number label and claim
 * status sit on the right. buildRow composes the parts, while claimStatusLabel picks the status
 * text from the player's claimed ids. The left and right tables are layered in a Stack, so the
 * right-hand texts draw over the same area as the icon and name. All texts come from the
 * "DailyRewardActor" bundle.
 */
package app.shop;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

import graphics.ItemCatalog;
import game.PlayerState;
import rewards.RewardProto.DailyReward;
import assets.AssetProvider;
import widgets.RegionImage;
import localization.Bundle;
import localization.Language;
import localization.TextTemplates;
import core.GameContext;
import settings.ActorDecorators;
import settings.NameFormatter;
import settings.SettingsStore;

public class DailyRewardRow {

    private final GameContext gameContext;
    private final PlayerState playerState;
    private final SettingsStore settingsStore;
    private final AssetProvider assetProvider;
    private final float width;
    private final Bundle bundle;

    public DailyRewardRow(GameContext gameContext, PlayerState playerState, SettingsStore settingsStore, AssetProvider assetProvider, float width) {
        this.gameContext = gameContext;
        this.playerState = playerState;
        this.settingsStore = settingsStore;
        this.assetProvider = assetProvider;
        this.width = width;
        bundle = new Bundle(gameContext, "DailyRewardActor");
    }

    /**
     * Unavailable rewards get an empty Actor, so the points table still has a cell to fill.
     * Otherwise the label reads claimed or claimable, depending on whether the reward id is in the
     * player's claimed set, and is decorated to match.
     */
    private Actor claimStatusLabel(DailyReward reward) {
        if (!reward.getAvailability().isAvailable()) {
            return new Actor();
        } else {
            boolean isClaimed = playerState.getProgress().getDailyClaims().getClaimedIds().contains(reward.getRewardId());
            String textKey = isClaimed ? "claimed" : "claimableOnce";
            Actor label = new Label(bundle.get(textKey), gameContext.getSkin(), "tiny");
            label.setName("claimableOnceLabel");
            if (isClaimed)
                ActorDecorators.applyClaimed(label);
            else
                ActorDecorators.applyClaimable(label);

            return label;
        }
    }

    public WidgetGroup buildRow(DailyReward reward) {
        Skin skin = gameContext.getSkin();
        Language language = settingsStore.getLanguage();
        ItemCatalog clothing = assetProvider.getCatalogs().getClothing();
        Actor icon = new RegionImage(clothing.get(reward.getRewardId()));
        Stack iconStack = new Stack(icon);
        iconStack.setName("imageStack");

        int currentDay = playerState.getProgress().getDailyClaims().getCurrentDay();
        int dayNumber = reward.getAvailability().getDayNumber();
        int deltaDays = currentDay - dayNumber;
        // The badge shows on the reward's own day and the day after. With current day 7, rewards
        // for days 7 and 6 get it (delta 0 and 1), while day 8 (delta -1) and day 5 (delta 2) do
        // not.
        if (deltaDays >= 0 && deltaDays <= 1) {
            Array<TextureRegion> newIcon = skin.getRegions("icon_new");
            iconStack.add(new RegionImage(newIcon));
        }

        String name = NameFormatter.format(language, reward.getNameKey());
        Actor nameLabel = new Label(name, skin, "small");
        nameLabel.setName("nameLabel");

        String pointsText = TextTemplates.format(bundle.get("pointsTemplate"), TextTemplates.formatNumber(dayNumber));
        Actor pointsLabel = new Label(pointsText, skin, "tiny");
        pointsLabel.setName("loginPointsLabel");
        // The label is dimmed while the reward's day is still ahead, for example current day 3 and
        // reward day 5.
        ActorDecorators.applyDimmed(currentDay < dayNumber, pointsLabel);

        Actor statusLabel = claimStatusLabel(reward);

        // Each of the two rows starts with an empty growing cell, which pushes the points label
        // and the status label to the right edge.
        Table pointsTable = new Table();
        pointsTable.add().growX();
        pointsTable.add(pointsLabel).right().row();
        pointsTable.add().growX();
        pointsTable.add(statusLabel).row();

        Table textsTable = new Table();
        textsTable.add(iconStack).left().padRight(2f);
        textsTable.add(nameLabel).left();
        textsTable.add().growX();

        Table stackTable = new Table();
        Stack stack = new Stack(textsTable, pointsTable);
        // The 2-pixel padding on each side is subtracted from the preferred width, so the padded
        // row matches the given width.
        stackTable.add(stack).prefWidth(width - 4f)
                .padLeft(2f).padRight(2f);

        return stackTable;
    }
}
