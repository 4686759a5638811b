/*
 * Drives one bottom HUD slot that shows one of five progress displays at a time: player level, the
 * most recent task, a bestiary monster, a bosstiary monster or an active raid. createContent
 * builds every row and bar up front, then puts the level display into the shared stackContainer
 * and barContainer. update is called repeatedly; it polls change trackers, and each source that
 * changed swaps its own stack and bar into those containers. The raid check runs last, so an
 * active raid overrides the others within the same call. If no switch, value change or running
 * fill action is seen for more than five game-time seconds, the level display comes back.
 */
package ui.hud;

import app.tracking.ProgressTracker;
import app.ui.LockRequirements;
import app.ui.ProgressBar;
import app.ui.RecentQuestTracker;
import app.ui.SlotFactory;
import app.ui.UiLayout;
import app.ui.VisibilityRules;

import catalog.MonsterCatalog;

import characters.CharacterProto;

import config.ButtonIds;

import localization.Clock;

import monsters.MonsterProto;

import proto.EffectProto.Effect;
import proto.StatusProto.Statuses.StatusKind;

import raid.TaskTimer;

import settings.BestiaryMath;
import settings.ExperienceMath;
import settings.ImageFactory;
import settings.LevelMath;
import settings.NameFormatter;
import settings.NumberFormatter;
import settings.RaidMath;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;

import java.util.Random;

/** Shows player, task, monster, and raid progress with rotating displays and pulse animations. */
public class ProgressPanel extends BasePanel {

    /**
     * Number of full pulse runs queued on the raid fill. Each run lasts 12 × 0.3 s, so one queued
     * raid pulse plays for 18 seconds.
     */
    private static final int RAID_PULSE_COUNT = 5;
    /**
     * Idle time, in the units of state.getTime(), after which update puts the level display back.
     */
    private static final float LEVEL_DISPLAY_THRESHOLD = 5f;

    private Table table;
    private Stack levelStack;
    private Image taskIcon;
    private Label taskLabel;
    private Stack taskStack;
    private ProgressBar levelBar;
    private ProgressBar raidBar;

    /**
     * Shared holders. Whichever update method ran last decides which bar and which icon/label
     * stack are shown, and every update method sets both so they stay paired.
     */
    private Container<ProgressBar> barContainer;
    private Container<Stack> stackContainer;
    private Image raidIcon;
    private Label raidLabel;
    private Stack raidStack;
    private Label levelLabel;

    /**
     * Change detectors polled by update. Because of the hasChanged gating, the level and monster
     * displays are rebuilt only when their source changed, not on every call.
     */
    private final ProgressTracker experienceTracker = new ProgressTracker(state, ProgressTracker.Kind.EXPERIENCE);
    /**
     * Tracks one recent quest id. Its update() result decides whether the task display is
     * refreshed, and updateTaskQueue reads the first id.
     */
    private final RecentQuestTracker taskQueue = new RecentQuestTracker(1, state);
    private final ProgressTracker bestiaryTracker = new ProgressTracker(state, ProgressTracker.Kind.BESTIARY_MONSTER);

    /**
     * Scratch buffer shared by every label update. Each user clears it first, so text from an
     * earlier display never carries over.
     */
    private final com.badlogic.gdx.utils.StringBuilder textBuilder = new com.badlogic.gdx.utils.StringBuilder();
    /**
     * Passed, along with clock, to LockRequirements when deciding whether the bestiary or
     * bosstiary display may appear.
     */
    private final Random random = new Random();
    private final Clock clock = new Clock();
    /**
     * Bars are cached per task slot and per monster id, so each one keeps its own last value. The
     * progress < getValue() checks rely on this to spot a wrap to a new level for that same key.
     */
    private final IntMap<ProgressBar> taskBars = new IntMap<>();
    private Image bosstiaryIcon;
    private Label bosstiaryLabel;
    private final IntMap<ProgressBar> bestiaryBars = new IntMap<>();
    private final IntMap<ProgressBar> bosstiaryBars = new IntMap<>();
    private Label bestiaryLabel;
    private Container<Actor> bestiaryContainer;
    private Stack bestiaryStack;
    private Stack bosstiaryStack;
    /**
     * Game time of the last observed display activity; it starts at 0.
     */
    private float lastActivityTime;

    /** Creates a progress panel. */
    public ProgressPanel(core.Game game, Stage stage, Stage overlayStage) {
        super(game, stage, overlayStage);
    }

    /**
     * Shows a kill task as kills over target. The target is the RaidMath amount times the task
     * multiplier, so an amount of 50 with multiplier 2 gives 100. A completed status reports the
     * target itself, giving 100/100 whatever the kill counter holds.
     */
    private void updateKillTask(CharacterProto.Character character) {
        int monsterId = character.getKillTask().getMonsterId();
        MonsterCatalog monsterCatalog = content.getData().monsters();
        MonsterProto.Monster monster = monsterCatalog.get(monsterId);

        StatusKind status = state.getStatuses().get(character.getStatusId());
        int target = RaidMath.targetAmount(character, state.getProfile().getBonuses(), status, monsterCatalog)
                * character.getKillTask().getMultiplier();
        int kills = status.getProgress().isComplete() ? target : status.getProgress().getKills();
        // Boss and regular monsters take their portraits from different catalogs, chosen by
        // isBoss.
        TextureRegion portrait = ImageFactory.toRegion(
                content.getCatalogs().portraits(monster.isBoss()).find(monsterId));
        setTaskProgress(kills, target, status.getSlot(), portrait);
    }

    /**
     * Common sink for kill and quest tasks. It sets the slot's bar to current/max, writes the
     * "current/max" label, swaps the portrait into the shared task icon and puts the task stack
     * and bar on display.
     */
    private void setTaskProgress(int current, int max, int slot, TextureRegion portrait) {
        ProgressBar taskProgressBar = getTaskBar(slot);
        taskProgressBar.setProgress((float) current / max);
        textBuilder.clear();
        textBuilder.append(current).append('/').append(max);
        taskLabel.setText(textBuilder);
        ((TextureRegionDrawable) taskIcon.getDrawable()).setRegion(portrait);
        stackContainer.setActor(taskStack);
        barContainer.setActor(taskProgressBar);
        // A bar that reads exactly full gets a 3.6-second fade pulse to flag completion.
        if (taskProgressBar.getValue() == 1f) {
            taskProgressBar.getFillActor().addAction(createPulseAction());
        }
    }

    /**
     * Unlike the other rows, the icon spot here is a Container. updateBestiary fills it with a
     * whole SlotFactory actor rather than a plain portrait region.
     */
    private void buildBestiaryRow() {
        Image slot = new Image(skins.getSkin().getRegion("progress_slot"));
        bestiaryContainer = new Container<>();
        bestiaryLabel = new Label("", skins.getSkin(), "tiny");
        bestiaryLabel.setName("bestiaryLabel");
        bestiaryLabel.setAlignment(Align.center);

        Table content = new Table();
        content.add(bestiaryContainer).padLeft(12f).maxSize(34).row();
        // The label width is the slot width minus 20, so the centered text stays inside the slot
        // art.
        content.add(bestiaryLabel).padLeft(12f).padTop(-2).width(slot.getWidth() - 20f);

        bestiaryStack = new Stack(slot, content);
    }

    /**
     * Same layout as the task row. updateBosstiary later sets the icon's drawable region to a boss
     * portrait.
     */
    private void buildBosstiaryRow() {
        Image slot = new Image(skins.getSkin().getRegion("progress_slot"));
        bosstiaryIcon = new Image(new TextureRegionDrawable());
        bosstiaryLabel = new Label("", skins.getSkin(), "tiny");
        bosstiaryLabel.setName("bosstiaryLabel");

        Table content = new Table();
        content.add(bosstiaryIcon).padLeft(12f).maxSize(34).row();
        content.add(bosstiaryLabel).padLeft(12f).padTop(-2);

        bosstiaryStack = new Stack(slot, content);
    }

    /**
     * The level row's icon is fixed; only levelLabel changes, in updateLevel.
     */
    private void buildLevelRow() {
        TextureRegion levelSlot = skins.getSkin().getRegion("progress_slot");
        Image slot = new Image(levelSlot);
        Image icon = new Image(skins.getSkin().getRegion("icon_status"));
        levelLabel = new Label("", skins.getSkin(), "tiny");
        levelLabel.setName("levelLabel");

        Table content = new Table();
        content.add(icon).padLeft(12f).row();
        content.add(levelLabel).padLeft(12f).padTop(-4);

        levelStack = new Stack(slot, content);
    }

    /**
     * The raid label is centered and cut with "..." at the slot width minus 20, so a long monster
     * name is shortened instead of widening the slot.
     */
    private void buildRaidRow() {
        Actor slot = new Image(skins.getSkin().getRegion("progress_slot"));
        raidIcon = new Image(new TextureRegionDrawable());
        raidLabel = new Label("", skins.getSkin(), "tiny");
        raidLabel.setName("raidLabel");
        raidLabel.setAlignment(Align.center);
        raidLabel.setEllipsis("...");

        Table content = new Table();
        content.add(raidIcon).padLeft(12f).row();
        content.add(raidLabel).padLeft(12f).padTop(-4).width(slot.getWidth() - 20f);

        raidStack = new Stack(slot, content);
    }
    private void buildTaskRow() {
        Image taskSlot = new Image(skins.getSkin().getRegion("progress_slot"));
        taskIcon = new Image(new TextureRegionDrawable());
        taskLabel = new Label("", skins.getSkin(), "tiny");
        taskLabel.setName("taskLabel");
        Table taskContent = new Table();
        taskContent.add(taskIcon).padLeft(12f).maxSize(34).row();
        taskContent.add(taskLabel).padLeft(12f).padTop(-2);
        taskStack = new Stack(taskSlot, taskContent);
    }

    /**
     * Used when the new progress is below the bar's current value, meaning a level boundary was
     * crossed. The bar is filled, pulsed for 3.6 seconds, and only then set to the real value. For
     * example, a bar at 0.9 with a new value of 0.1 shows full, pulses, then drops to 0.1.
     */
    private void animateBarTo(ProgressBar progressBar, float targetProgress) {
        progressBar.setProgress(1f);
        progressBar.getFillActor().addAction(Actions.sequence(
                createPulseAction(),
                Actions.run(() -> setBarValue(progressBar, targetProgress))
        ));
    }

    /**
     * Lazily creates one orange bar per regular monster id and keeps it for later calls.
     */
    private ProgressBar getBestiaryBar(int monsterId) {
        ProgressBar bar = bestiaryBars.get(monsterId);
        if (bar == null) {
            bar = new ProgressBar(skins.getSkin(), "smallTransparentHorizontalOrange");
            bar.setName("bestiaryProgressBar");
            bestiaryBars.put(monsterId, bar);
        }
        return bar;
    }

    /**
     * Purple counterpart of getBestiaryBar, used for boss monsters.
     */
    private ProgressBar getBosstiaryBar(int monsterId) {
        ProgressBar bar = bosstiaryBars.get(monsterId);
        if (bar == null) {
            bar = new ProgressBar(skins.getSkin(), "smallTransparentHorizontalPurple");
            bar.setName("bosstiaryProgressBar");
            bosstiaryBars.put(monsterId, bar);
        }
        return bar;
    }
    /**
     * Twelve fade-out/fade-in pairs of 0.15 s each, 3.6 seconds in total. A new action is built on
     * every call, so each caller gets its own instance.
     */
    private Action createPulseAction() {
        return Actions.repeat(12,
                Actions.sequence(Actions.fadeOut(0.15f), Actions.fadeIn(0.15f)));
    }

    /**
     * Green bars are kept per task slot index, so each slot's task keeps its own bar and value.
     */
    private ProgressBar getTaskBar(int slot) {
        ProgressBar bar = taskBars.get(slot);
        if (bar == null) {
            bar = new ProgressBar(skins.getSkin(), "smallTransparentHorizontalGreen");
            bar.setName("taskProgressBar");
            taskBars.put(slot, bar);
        }
        return bar;
    }

    private static void setBarValue(ProgressBar progressBar, float targetProgress) {
        progressBar.setProgress(targetProgress);
    }

    /**
     * Shows the raid display while the raid timer has time left. A remaining value of 0 leaves
     * everything untouched.
     */
    private void updateRaid() {
        TaskTimer raidTimer = state.getRaidTimer();
        if (raidTimer.getRemaining() == 0) return;
        int monsterId = raidTimer.getMonsterId();
        MonsterProto.Monster monster = content.getData().monsters().get(monsterId);
        TextureRegion portrait = ImageFactory.toRegion(
                content.getCatalogs().portraits(monster.isBoss()).find(monsterId));
        ((TextureRegionDrawable) raidIcon.getDrawable()).setRegion(portrait);
        // Progress counts up as time runs out over a span of 5. Remaining 2 gives 1 - 2/5 = 0.6,
        // and remaining 5 gives 0.
        float targetValue = 1f - raidTimer.getRemaining() / 5f;
        // A target below the current value means a new raid has started. The bar is zeroed and its
        // visual value refreshed before the new target is set, so it fills from empty.
        if (targetValue < raidBar.getValue()) {
            raidBar.setProgress(0f);
            raidBar.updateVisualValue();
        }
        raidBar.setProgress(targetValue);

        String monsterName = NameFormatter.format(preferences.getLanguage(), monster.getNameKey());
        raidLabel.setText(monsterName);

        stackContainer.setActor(raidStack);
        barContainer.setActor(raidBar);

        // The pulse is queued only when the fill has no actions, so repeated calls do not stack
        // it. Because this runs before the activity check in update, a finished run is replaced on
        // the next call while the raid lasts, which keeps a displayed raid bar counting as active.
        if (raidBar.getFillActor().getActions().isEmpty()) {
            raidBar.getFillActor().addAction(Actions.repeat(RAID_PULSE_COUNT, createPulseAction()));
        }
    }
    /**
     * Reads the first recent id as a quest character. A kill task is shown in preference to a
     * quest, and a character with neither leaves the display as it was.
     */
    private void updateTaskQueue() {
        int characterId = taskQueue.getRecentIds().first();
        CharacterProto.Character character = content.getData().getQuests().get(characterId);
        if (character.hasKillTask()) {
            updateKillTask(character);
        } else if (character.hasQuest()) {
            updateQuestTask(character);
        }
    }
    private void updateBestiary(MonsterProto.Monster monster, long experience) {

        boolean isUnlocked = preferences.isUnlockAllContainers();
        // Unless fully unlocked, LockRequirements decides whether to show it. If it says no, neither
        // bar nor label changes.
        if (!isUnlocked && !LockRequirements.isUnlocked(ButtonIds.Buttons.ButtonId.BESTIARY_BUTTON_ID, state, clock, random)) {
            return;
        }
        // The bestiary tier is the scale ExperienceMath uses for this monster's level thresholds.
        int monsterExpMultiplier = monster.getBestiary().getTier();
        int currentLevel = ExperienceMath.levelFor(monsterExpMultiplier, experience);
        int currentLevelExp = ExperienceMath.expForLevel(monsterExpMultiplier, currentLevel);
        int nextLevelExp = ExperienceMath.expForLevel(monsterExpMultiplier, currentLevel + 1);
        // Progress within the current level. With a threshold of 100 for this level, 300 for the
        // next and 250 experience, it is (250 - 100) / (300 - 100) = 0.75.
        float progress = (float) (experience - currentLevelExp) / (nextLevelExp - currentLevelExp);
        ProgressBar bestiaryProgressBar = getBestiaryBar(monster.getId());

        // A value below this monster's cached bar value means it levelled up, so the bar plays the
        // fill-and-pulse wrap instead of sliding back.
        if (progress < bestiaryProgressBar.getValue()) {
            animateBarTo(bestiaryProgressBar, progress);
        } else {
            bestiaryProgressBar.setProgress(progress);
        }

        // The label's denominator is the next level's threshold, raised to the experience itself
        // when that is higher. This keeps the shown total from ever being below the shown
        // experience.
        long monsterMaxExp = Math.max(ExperienceMath.expForLevel(
                        monster.getBestiary().getTier(), currentLevel + 1),
                experience);

        // Both numbers go through NumberFormatter.group before the "experience/max" text is put
        // together.
        String experienceText = NumberFormatter.group(Long.toString(experience));
        String monsterMaxExpText = NumberFormatter.group(Long.toString(monsterMaxExp));
        textBuilder.clear();
        textBuilder.append(experienceText)
                .append('/')
                .append(monsterMaxExpText);

        bestiaryLabel.setText(textBuilder);
        // The icon is a SlotFactory-built stack made from an Effect carrying the monster id and
        // experience. It replaces whatever the container held before.
        Stack bestiaryEffect = SlotFactory.create(Effect.newBuilder()
                .setMonsterId(monster.getId())
                .setExperience(experience).build(), content, skins);
        bestiaryContainer.setActor(bestiaryEffect);
        stackContainer.setActor(bestiaryStack);
        barContainer.setActor(bestiaryProgressBar);


        // A full bar pulses, the same way as for tasks.
        if (bestiaryProgressBar.getValue() == 1f) {
            bestiaryProgressBar.getFillActor().addAction(createPulseAction());
        }
    }

    /**
     * Sends the latest bestiary effect to the bosstiary or the bestiary display, depending on the
     * monster's isBoss flag.
     */
    private void updateMonsterProgress() {
        Effect monsterEffect = state.getBestiary().getLatest();
        MonsterProto.Monster monster = content.getData().monsters().get(monsterEffect.getMonsterId());
        if (monster.isBoss()) {
            updateBosstiary(monster, monsterEffect.getExperience());
        } else {
            updateBestiary(monster, monsterEffect.getExperience());
        }
    }

    /**
     * Boss progress is linear against BestiaryMath.bossGoal with no levels, so the bar is set
     * directly without the wrap animation. For example, a goal of 20 with 5 experience shows 0.25
     * and "5/20". The same unlock gate as the bestiary applies, using the bosstiary button id.
     */
    private void updateBosstiary(MonsterProto.Monster monster, long experience) {
        boolean isUnlocked = preferences.isUnlockAllContainers();

        if (!isUnlocked && !LockRequirements.isUnlocked(ButtonIds.Buttons.ButtonId.BOSSTIARY_BUTTON_ID, state, clock, random)) {
            return;
        }
        int goal = BestiaryMath.bossGoal(monster);
        ProgressBar bosstiaryProgressBar = getBosstiaryBar(monster.getId());
        float progress = (float) experience / goal;
        bosstiaryProgressBar.setProgress(progress);
        textBuilder.clear();
        textBuilder.append(experience)
                .append('/')
                .append(goal);
        bosstiaryLabel.setText(textBuilder);
        // portraits(true) is used because only boss monsters reach this method.
        TextureRegion monsterPortrait = ImageFactory.toRegion(
                content.getCatalogs().portraits(true).find(monster.getId()));
        ((TextureRegionDrawable) bosstiaryIcon.getDrawable()).setRegion(monsterPortrait);
        stackContainer.setActor(bosstiaryStack);
        barContainer.setActor(bosstiaryProgressBar);

        if (bosstiaryProgressBar.getValue() == 1f) {
            bosstiaryProgressBar.getFillActor().addAction(createPulseAction());
        }
    }

    /**
     * Quest tasks show elapsed over goal. A completed status shows the goal in place of the
     * elapsed count.
     */
    private void updateQuestTask(CharacterProto.Character character) {
        StatusKind status = state.getStatuses().get(character.getStatusId());
        int maxQuestDuration = character.getQuest().getGoal();
        int currentQuestDuration = status.getProgress().isComplete() ? maxQuestDuration : status.getProgress().getElapsed();
        int currentQuestId = character.getQuest().getIconId();
        // Quest art comes from the quest icon catalog by the quest's icon id, not from monster
        // portraits.
        TextureRegion questPortrait = content.getCatalogs().questIcons().find(currentQuestId);
        setTaskProgress(currentQuestDuration, maxQuestDuration, status.getSlot(), questPortrait);
    }

    /**
     * Player level display. LevelMath turns total experience into a level, that level's span and
     * the progress within it, and the label reads "Lv " followed by the level.
     */
    private void updateLevel() {
        int level = LevelMath.levelOf(state.getExperience());
        long nextLevelExp = LevelMath.levelSpan(level);
        long currentLevelExp = LevelMath.progressInLevel(state.getExperience(), level);
        float progress = (float) currentLevelExp / nextLevelExp;

        // Progress lower than the bar holds means a level-up, handled by animateBarTo as in
        // updateBestiary.
        if (progress < levelBar.getValue()) {
            animateBarTo(levelBar, progress);
        } else {
            levelBar.setProgress(progress);
        }
        textBuilder.clear();
        textBuilder.append("Lv ").append(level);
        levelLabel.setText(textBuilder);
        stackContainer.setActor(levelStack);
        barContainer.setActor(levelBar);
    }

    @Override
    protected Actor createContent() {
        table = new Table();
        table.setName("mainTable");
        table.padLeft(160).padRight(160);

        // The level and raid bars are single instances. Task and monster bars are created lazily
        // by their getters.
        levelBar = new ProgressBar(skins.getSkin(), "smallTransparentHorizontalBlue");
        levelBar.setName("levelProgressBar");

        raidBar = new ProgressBar(skins.getSkin(), "smallTransparentHorizontalRed");
        raidBar.setName("raidProgressBar");

        buildLevelRow();
        buildTaskRow();
        buildRaidRow();
        buildBestiaryRow();

        buildBosstiaryRow();

        barContainer = new Container<>();
        // fill stretches whichever bar is placed here to the container's size.
        barContainer.fill();
        stackContainer = new Container<>();

        // An empty row that grows vertically across both columns pushes the icon/bar row to the
        // bottom of the table.
        table.add().growY().colspan(2).row();
        // The negative right padding of 7 makes the icon stack overlap the start of the bar.
        table.add(stackContainer).padRight(-7);
        table.add(barContainer).growX().row();

        // Moving the stack container to the front draws it over the overlapping bar.
        stackContainer.toFront();
        // Puts the level display into both containers, so update always finds a bar in
        // barContainer when it reads the previous one.
        updateLevel();

        UiLayout.attach(table);
        return table;
    }

    /**
     * Must run after createContent, because it reads the bar from barContainer. Sources are
     * checked in a fixed order and each changed one swaps the display, so a later source wins
     * within a call; updateRaid runs every time and comes last.
     */
    public void update() {
        // The panel hides when the preference is off or the current screen hides the HUD. The
        // updates below still run while it is hidden.
        boolean shouldHide = VisibilityRules.isHudHidden(state.getScreen());
        table.setVisible(preferences.isShowProgressPanel() && !shouldHide);
        // The bar and its value from before any update are kept, so activity can be detected
        // afterward.
        ProgressBar previousBar = barContainer.getActor();
        float previousValue = previousBar.getValue();

        if (experienceTracker.hasChanged()) {
            updateLevel();
        }

        if (bestiaryTracker.hasChanged()) {
            updateMonsterProgress();
        }

        if (taskQueue.update()) {
            updateTaskQueue();
        }

        updateRaid();
        float gameTime = state.getTime();
        // A switched bar, a moved value, or actions on the bar's fill count as activity.
        boolean isProgressChanged = barContainer.getActor() != previousBar
                || previousBar.getValue() != previousValue
                || !previousBar.getFillActor().getActions().isEmpty();
        if (isProgressChanged) {
            lastActivityTime = gameTime;
        }
        // Fall back to the level display once nothing has changed for a while.
        if (gameTime - lastActivityTime > LEVEL_DISPLAY_THRESHOLD) {
            // For example, with lastActivityTime at 10 the level display returns once game time
            // passes 15. Any activity seen in a later call pushes that point back.
            stackContainer.setActor(levelStack);
            barContainer.setActor(levelBar);
        }
    }
}
