/*
 * Builds the notification buttons for container units and keeps them current. Each button is a
 * stack of a glowing icon frame, a lock badge and a notification image, all recorded under the
 * container key. A click either explains the lock or opens the unit. updateAll polls every
 * recorded entry: it hides badges once their container is unlocked, shows the notification image
 * with a sound when a new notification appears, and copies the player's glow effect onto the
 * frame. Resizable unit windows also save their size per player and key after each drag.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import settings.ItemConstants;

import java.util.Random;

import audio.SoundPlayer;
import core.GameContext;
import game.PlayerState;
import layout.ScrollPanel;
import localization.Clock;
import config.ButtonIds.Buttons.ButtonId;
import protocol.InterfaceProto.Effects.IconEffect;
import settings.IconSound;
import settings.SettingsStore;
import units.Unit;
import units.UnitRegistry;
import widgets.ActorFactory;
import widgets.ClickAction;
import widgets.DialogWindow;
import widgets.GlowFrame;
import widgets.RegionImage;

/**
 * Creates and updates notification buttons together with their lock badges.
 */
public class NotificationManager {
    /**
     * cpy() keeps the shared constant untouched, since mul changes the color in place; only alpha
     * is scaled, to 90% of the glow color's.
     */
    private static final Color iconTint =
            ItemConstants.GLOW_COLOR.cpy().mul(1.0F, 1.0F, 1.0F, 0.9F);
    private final GameContext gameContext;
    private final SettingsStore settings;
    private final UnitRegistry unitRegistry;
    private final PlayerState player;
    /**
     * Each key holds one entry; building another button with the same key replaces the earlier
     * entry, so only the newest is updated.
     */
    private final ObjectMap<String, NotificationEntry> buttonsByKey;
    private final Clock clock;
    /**
     * Passed to LockRequirements.isUnlocked on every visibility check.
     */
    private final Random random;

    public NotificationManager(GameContext gameContext, SettingsStore settings,
            UnitRegistry unitRegistry, PlayerState player) {
        this.gameContext = gameContext;
        this.settings = settings;
        this.unitRegistry = unitRegistry;
        this.player = player;
        this.buttonsByKey = new ObjectMap<>();
        this.clock = new Clock();
        this.random = new Random();
    }

    /**
     * Registers the entry and runs one visibility check before returning, so a container that is
     * already unlocked never shows its badge. In the returned stack the notification image is last
     * and so draws on top of the badge and frame.
     */
    private Actor buildNotificationButton(String key, Unit unit, ButtonId containerType, Actor icon, boolean isLoot) {
        boolean wasEnabled = unit.hasPendingNotification();

        maybeEnableDrag(key, unit);

        // A size saved for this player and key is applied to the unit before it is shown.
        Vector2 pos = settings.getContainerSize(player.getCharacter().getName(), key);
        if (pos != null) {
            unit.setSize(pos);
        }

        Array<TextureRegion> images = gameContext.getSkin().getRegions("icon_notification");
        Actor image = new RegionImage(images);
        image.setTouchable(Touchable.disabled);
        // The image starts visible only if a notification was already pending and the icon setting
        // is on.
        image.setVisible(wasEnabled && settings.isShowNotificationIcons());

        NotificationBadge badge = new NotificationBadge(gameContext, containerType);
        // The badge and the image ignore touches so that clicks reach the icon's ClickAction below
        // them.
        badge.setTouchable(Touchable.disabled);
        icon.addListener(new ClickAction() {
            @Override
            public void onClick() {
                handleClick(unit, containerType, badge, isLoot);
            }
        });

        GlowFrame<Actor> frame = new GlowFrame<>(gameContext);
        frame.setActor(icon);
        frame.setHighlightColor(iconTint);

        NotificationEntry entry =
                new NotificationEntry(unit, image, frame, badge, containerType);
        buttonsByKey.put(key, entry);
        updateVisibility(entry);

        return new Stack(frame, badge, wrapInTable(image));
    }

    /**
     * The badge's visibility doubles as the lock state. A visible badge opens the lock dialog with
     * the player's server time. Otherwise the container is marked opened and either the loot view
     * or the normal view opens.
     */
    private void handleClick(Unit unit, ButtonId containerType,
            NotificationBadge badge, boolean isLoot) {
        if (badge.isVisible()) {
            long now = player.getServerTime();
            ContainerLockDialog.show(gameContext, unitRegistry.getStage(), containerType,
                    unit.getIcon(), now, clock);
        } else {
            IconSound.markOpened(player, containerType);
            if (isLoot) {
                unitRegistry.openLoot(unit);
            } else {
                unitRegistry.open(unit);
            }
        }
    }

    /**
     * Saves the size to settings and applies it to the unit, so it survives restarts and also
     * takes effect at once.
     */
    private void saveDragSize(DialogWindow panel, String playerName, String key, Unit unit) {
        Vector2 size = new Vector2(panel.getWidth(), panel.getHeight());
        settings.setContainerSize(playerName, key, size);
        unit.setSize(size);
    }

    private void maybeEnableDrag(String key, Unit unit) {
        if (!unit.isResizable()) {
            return;
        }

        enableDrag(key, unit);
    }

    /**
     * The player name is read once here, so sizes are saved under the character active when the
     * button was built.
     */
    private void enableDrag(String key, Unit unit) {
        DialogWindow panel = unit.getWindow();
        final String playerName = player.getCharacter().getName();
        DragListener listener = new DragListener() {
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                super.dragStop(event, x, y, pointer);

                // A drag can end after the window has left the stage; its size is saved only while
                // it is still shown.
                if (panel.getStage() != null) {
                    saveDragSize(panel, playerName, key, unit);
                }
            }
        };

        // A tap square of 0 makes any pointer movement count as a drag, so even a tiny resize
        // fires dragStop.
        listener.setTapSquareSize(0);
        panel.addListener(listener);
    }

    /**
     * Returns whether the unit reports a new notification. updateAll ORs these results together.
     */
    private boolean updateEntry(NotificationEntry entry) {
        Unit unit = entry.getUnit();
        boolean wasEnabled = unit.updateNotification();
        boolean addedToStage = unit.getWindow().getStage() != null;
        Actor notification = entry.getNotificationIcon();
        boolean wasVisible = entry.getBadge().isVisible();

        // Badge visibility is read before and after the check. The change from visible to hidden
        // marks the unlock, and the glow effect for that container is cleared exactly then.
        updateVisibility(entry);

        boolean visible = entry.getBadge().isVisible();
        if (!visible && wasVisible) {
            IconSound.clearEffect(player, entry.getContainerType(), IconEffect.GLOW);
        }

        // The notification image stays hidden while the unit's window is open, while icons are
        // turned off in settings, or while the container is still locked. Otherwise the sound
        // plays only when the image goes from hidden to shown, not on every poll.
        if (addedToStage || !settings.isShowNotificationIcons() || visible) {
            notification.setVisible(false);
        } else if (wasEnabled && !notification.isVisible()) {
            gameContext.getSkin().get(SoundPlayer.class).play("menu_notification");
            notification.setVisible(true);
        }

        IconEffect effect = player.getContainerEffects().get(entry.getContainerType());
        entry.getFrame().setEffect(effect);

        return wasEnabled;
    }

    /**
     * One-way: a hidden badge is never shown again here, and unlock checks run only while it is
     * still visible. Unlocking also resets the frame highlight from the tinted color to white.
     */
    private void updateVisibility(NotificationEntry entry) {
        Actor badge = entry.getBadge();
        if (!badge.isVisible()) {
            return;
        }

        boolean shouldHide = settings.isUnlockAllContainers() ||
                LockRequirements.isUnlocked(entry.getContainerType(), player, clock, random);
        if (shouldHide) {
            badge.setVisible(false);
            entry.getFrame().setHighlightColor(Color.WHITE);
        }
    }

    private Table wrapInTable(Actor actor) {
        Table table = new Table();
        // Pins the image to the bottom-right corner; the negative right padding pushes it 4 units
        // past the cell edge.
        table.add(actor).expand().bottom().right().padRight(-4f);
        return table;
    }

    public Actor createButton(String key, Unit unit, ButtonId containerType) {
        return createNamedButton(key, unit, containerType, false);
    }

    /**
     * The icon region and actor name come from the key; for example, key "chest" uses region
     * "icon_chest_big" and the name "chestButton".
     */
    public Actor createNamedButton(String key, Unit unit, ButtonId containerType,
            boolean isLoot) {
        Actor icon = ActorFactory.createIcon(gameContext, "icon_" + key + "_big");
        icon.setName(key + "Button");
        return buildNotificationButton(key, unit, containerType, icon, isLoot);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect what updateAll polls.
     */
    public ObjectMap<String, NotificationEntry> getEntries() {
        return buttonsByKey;
    }

    /**
     * Frames with the UNKNOWN effect or outside this scroll panel are skipped. Each remaining
     * frame is scrolled to in turn, so the last one in map order decides the final position.
     */
    public void scrollToActive(ScrollPanel scrollPanel) {
        for (NotificationEntry entry : buttonsByKey.values()) {
            GlowFrame<? extends Actor> glowFrame = entry.getFrame();
            if (glowFrame.getEffect() == IconEffect.UNKNOWN ||
                    !glowFrame.isDescendantOf(scrollPanel)) {

                continue;
            }

            Vector2 position = new Vector2();
            glowFrame.localToAscendantCoordinates(scrollPanel.getActor(), position);
            scrollPanel.scrollTo(position.x, position.y, glowFrame.getWidth(), glowFrame.getHeight());
        }
    }

    /**
     * Uses an icon supplied by the caller instead of one built from the key, and never opens the
     * loot view.
     */
    public Actor createInlineButton(String key, Unit unit, ButtonId containerType, Actor icon) {
        return buildNotificationButton(key, unit, containerType, icon, false);
    }

    public boolean updateAll() {
        boolean addedButton = false;

        for (NotificationEntry entry : buttonsByKey.values()) {
            // |= is not short-circuiting, so every entry is updated even after one has already
            // returned true.
            addedButton |= updateEntry(entry);
        }

        return addedButton;
    }
}
