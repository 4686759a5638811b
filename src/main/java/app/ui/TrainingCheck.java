/*
 * Reports whether the player's training condition has less remaining duration than a fixed
 * threshold. It returns false when there is no game state or no training condition.
 */
package app.ui;

import java.util.concurrent.TimeUnit;

import abilities.AbilityProto;
import game.PlayerState;
import model.Effect;
import session.GameState;

/**
 * Checks whether the training condition's duration is below the threshold.
 */
public class TrainingCheck {
    /**
     * 6 hours minus 30 minutes: 21600 − 1800 = 19800 seconds.
     */
    private static final int trainingThreshold = (int) (TimeUnit.HOURS.toSeconds(6) -
            TimeUnit.MINUTES.toSeconds(30));
    private final PlayerState player;
    private final GameState gameState;

    public TrainingCheck(PlayerState player, GameState gameState) {
        this.player = player;
        this.gameState = gameState;
    }

    public boolean isTrainingFinishingSoon() {
        if (gameState == null) {
            return false;
        }

        Effect training = player.getConditions().get(AbilityProto.Ability.AbilityKind.TRAINING);
        // Uses a strict comparison, so a duration of exactly 19800 does not count as finishing
        // soon.
        return training != null && training.getDuration() < trainingThreshold;
    }
}
