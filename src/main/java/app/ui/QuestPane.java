/*
 * Shows a panel with the count of incomplete quests, a toggle button and a short list of recently
 * changed quests. initUi builds the widgets once: one name label and one icon per row of tracker
 * capacity. refresh is meant to be called repeatedly. It updates visibility on every call, but
 * rewrites text and icons only when RecentQuestTracker reports a change, and each rewritten row
 * fades out after a delay. Clicking the toggle posts a ToggleQuestUpdates message to the player
 * rather than changing visibility directly.
 */
package app.ui;

import model.ToggleQuestUpdates;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import assets.AssetProvider;
import core.GameContext;
import data.ItemDatabase;
import characters.CharacterProto;
import game.PlayerState;
import layout.LabelWrappers;
import localization.Bundle;
import localization.TextTemplates;
import proto.QuestProto;
import settings.NameFormatter;
import settings.QuestProgress;
import settings.SettingsStore;
import widgets.ClickAction;
import widgets.ScrollContainer;
import widgets.StyledLabel;
import widgets.ToggleButton;

public class QuestPane extends Table {
    private final GameContext gameContext;
    private final PlayerState player;
    private final AssetProvider assets;
    private final SettingsStore settings;
    /**
     * Provides the ordered quest ids shown in the rows, and decides when a refresh has new
     * content.
     */
    private final RecentQuestTracker questTracker;
    /**
     * nameLabels and iconImages are parallel lists: index i in both belongs to row i and to recent
     * id i.
     */
    private final Array<Label> nameLabels;
    private final Array<Image> iconImages;
    /**
     * These three fields are only assigned in initUi, so initUi must run before refresh.
     */
    private Label incompleteQuestsLabel;
    private Table questsTable;
    private ToggleButton activeQuestsButton;

    public QuestPane(GameContext gameContext, PlayerState player, AssetProvider assets, SettingsStore settings) {
        // By default three quest rows are shown.
        this(gameContext, player, assets, settings, 3);
    }

    QuestPane(GameContext gameContext, PlayerState player, AssetProvider assets, SettingsStore settings, int numQuests) {
        this.gameContext = gameContext;
        this.player = player;
        this.assets = assets;
        this.settings = settings;
        this.questTracker = new RecentQuestTracker(numQuests, player);
        this.nameLabels = new Array<>();
        this.iconImages = new Array<>();
    }

    /**
     * Clearing pending actions restarts the timer when a row updates again mid-fade. The row stays
     * fully opaque for 15 seconds and then fades out over a quarter second.
     */
    private void fadeOutActor(Actor actor) {
        actor.clearActions();
        actor.getColor().a = 1.0F;
        actor.addAction(Actions.delay(15.0F, Actions.fadeOut(0.25F)));
    }

    private int countIncompleteQuests() {
        int count = 0;

        for (QuestProto.QuestLog.Quest quest : player.getQuests().values()) {
            if (!quest.getStatus().isCompleted()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Completed quests show only their localized name. Open quests append " - " and the progress
     * text, unless QuestProgress returns an empty string.
     */
    private String getQuestText(int questId) {
        CharacterProto.Character questDefinition = assets.getData().getQuests().get(questId);
        QuestProto.QuestLog.Quest quest = player.getQuests().get(questId);
        String questName = NameFormatter.format(settings.getLanguage(), questDefinition.getNameKey());
        if (quest.getStatus().isCompleted()) {
            return questName;
        }

        ItemDatabase items = assets.getData().getItems();
        String questInfo = QuestProgress.describe(questDefinition, player.getCharacter().getStats(), quest, items);
        return questInfo.isEmpty() ? questName : questName + " - " + questInfo;
    }

    /**
     * A quest missing from the player's log gets the ordinary update icon instead of failing.
     */
    private Drawable getQuestIcon(int questId) {
        QuestProto.QuestLog.Quest quest = player.getQuests().get(questId);
        boolean completed = quest != null && quest.getStatus().isCompleted();
        String keyword = completed ? "quest_completed_update" : "quest_update";
        return gameContext.getSkin().getDrawable(keyword);
    }

    private Table createQuestRow(int index) {
        Label nameLabel = nameLabels.get(index);
        Image icon = iconImages.get(index);

        Table table = new Table();
        // The label is capped through wrapLimited and given a preferred width of 453; the icon
        // sits in the next cell to its right.
        table.add(LabelWrappers.wrapLimited(nameLabel, 16)).prefWidth(453f);
        table.add(icon);

        return table;
    }

    /**
     * Row i always shows recent id i, so the most recently changed quest lands in the last used
     * row.
     */
    private void refreshQuestIcon(int i) {
        Image image = iconImages.get(i);
        int questId = questTracker.getRecentIds().get(i);
        Drawable drawable = getQuestIcon(questId);
        image.setDrawable(drawable);
        fadeOutActor(image);
    }

    private void refreshQuestLabel(int i) {
        int questId = questTracker.getRecentIds().get(i);
        String questText = getQuestText(questId);
        Label label = nameLabels.get(i);
        label.setText(questText);
        fadeOutActor(label);
    }

    private void refreshQuests() {
        // Loops only over the ids tracked so far. When there are fewer than capacity, the
        // remaining rows keep their empty text and blank image.
        for (int i = 0; i < questTracker.getRecentIds().size; i++) {
            refreshQuestLabel(i);
            refreshQuestIcon(i);
        }
    }

    /**
     * The labels and images must exist before the rows are built, because createQuestRow reads
     * them by index.
     */
    public void initUi() {
        Bundle bundle = new Bundle(gameContext, "QuestPane");
        Skin skin = gameContext.getSkin();

        Actor activeQuestsLabel = new StyledLabel(bundle.get("activeQuests"), skin, "small");
        activeQuestsLabel.setTouchable(Touchable.disabled);
        incompleteQuestsLabel = new StyledLabel(TextTemplates.formatNumber(countIncompleteQuests()), skin, "small");
        incompleteQuestsLabel.setName("incompleteQuestsLabel");
        for (int i = 0; i < questTracker.getCapacity(); i++) {
            Label label = new StyledLabel("", skin, "small");
            this.nameLabels.add(label);
            Image icon = new Image();
            this.iconImages.add(icon);
        }

        activeQuestsButton = new ToggleButton(skin, "icon_quest", "icon_quest_disabled");
        activeQuestsButton.setName("activeQuestsImageButton");

        add(new ScrollContainer().spacing(2f).append(activeQuestsLabel).append(incompleteQuestsLabel)
                .append(activeQuestsButton)).right().row();

        questsTable = new Table();
        questsTable.setName("questsTable");
        // The whole list ignores touches, so it never blocks input to whatever lies underneath.
        questsTable.setTouchable(Touchable.disabled);
        for (int i = 0; i < questTracker.getCapacity(); i++) {
            Table row = createQuestRow(i);
            questsTable.add(row).row();
        }

        add(questsTable);

        activeQuestsButton.addListener(new ClickAction() {
            @Override
            public void onClick() {
                // A state of 0 selects the "shown" message and any other state the "hidden" one.
                int i = activeQuestsButton.getState() == 0 ? 1 : 0;
                Bundle statusBundle = new Bundle(gameContext, "Status");
                String alertText = statusBundle.get(i != 0 ? "questUpdatesShown" : "questUpdatesHidden");
                player.postMessage(new ToggleQuestUpdates(alertText));
            }
        });
    }

    /**
     * Visibility follows the settings flag and the toggle state on every call, even when no quest
     * has changed.
     */
    public void refresh() {
        setVisible(settings.isShowActiveQuests());
        questsTable.setVisible(activeQuestsButton.getState() == 0);

        // Both the count label and the rows are left alone unless the quest log differs from the
        // last snapshot.
        if (!questTracker.update()) {
            return;
        }

        incompleteQuestsLabel.setText(TextTemplates.formatNumber(countIncompleteQuests()));
        refreshQuests();
    }
}
