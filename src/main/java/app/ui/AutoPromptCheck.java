/*
 * Decides whether to show a prompt from the player's health, character flags, active conditions,
 * target and movement. The constructor starts a position tracker and stamps the start time. Each
 * shouldPrompt call then resets that stamp whenever the tracker reports movement, so the cooldown
 * only runs out while the player stays still.
 */
package app.ui;

import com.badlogic.gdx.utils.ObjectMap;

import settings.SortFlags;

import java.util.concurrent.TimeUnit;

import abilities.AbilityProto;
import game.PlayerState;
import localization.Clock;
import model.Creature;
import model.Effect;
import session.GameState;
import tracking.MovementTracker;

/**
 * Decides from the player's state, conditions and movement whether a prompt is due.
 */
public class AutoPromptCheck {
    /**
     * Ten seconds, held as 10000 ms so it can be compared directly with clock.now() differences.
     */
    static final long cooldownMillis = TimeUnit.SECONDS.toMillis(10L);
    private final PlayerState player;
    private final GameState gameState;
    private final Clock clock;
    private final MovementTracker tracker;
    /**
     * Time of the last movement, or of construction; shouldPrompt measures the cooldown from here.
     */
    private long lastPromptTime;

    public AutoPromptCheck(PlayerState player, GameState gameState) {
        this(player, gameState, new Clock());
    }

    /**
     * Takes the clock as a parameter so a controlled clock can drive the cooldown arithmetic.
     */
    AutoPromptCheck(PlayerState player, GameState gameState, Clock clock) {
        this.player = player;
        this.gameState = gameState;
        this.clock = clock;

        MovementTracker.Mode mode = MovementTracker.Mode.POSITION;
        // The tracker is started here so its first hasChanged call already compares against the
        // position at construction.
        this.tracker = new MovementTracker(player, mode).start();
        this.lastPromptTime = clock.now();
    }

    public boolean shouldPrompt() {
        if (gameState == null) {
            return false;
        }

        int health = player.getHealth();
        // Health above 100, or a character that SortFlags rejects, never prompts, even when a
        // hostile target is present.
        if (health > 100 || !SortFlags.matches(player.getCharacter())) {
            return false;
        }

        long now = clock.now();
        // Movement pushes the cooldown window forward, so a player who keeps moving never reaches
        // it.
        if (this.tracker.hasChanged()) {
            this.lastPromptTime = now;
        }

        ObjectMap<AbilityProto.Ability.AbilityKind, Effect> effects = player.getConditions();
        boolean hasTraining = effects.containsKey(AbilityProto.Ability.AbilityKind.TRAINING);
        boolean hasProtection = effects.containsKey(AbilityProto.Ability.AbilityKind.PROTECTION_ZONE);
        boolean isProtected = hasTraining || hasProtection;

        Creature nearestMonster = player.getTarget();
        boolean isInDanger = nearestMonster != null && nearestMonster.getDetails().getFlags().isHostile();

        // && binds tighter than ||, so this reads isInDanger || (cooldownElapsed && isProtected).
        // For example, a protected player who last moved at 0 gets true at 10000 ms, while a
        // hostile target gives true at once whatever the timer says.
        return isInDanger || now - this.lastPromptTime >= cooldownMillis && isProtected;
    }
}
