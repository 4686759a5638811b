/*
 * Builds a repeating fade. Each cycle spends half of its share of the duration fading down and
 * half fading back to full alpha.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Effects {
	/**
	 * Fades down to the alpha and back, the given number of times, over the whole duration.
	 */
	public static Action pulse(float alpha, int times, float duration) {
		// For example, a duration of 2 spread over 4 times gives 0.25 seconds per fade.
		float half = duration / times / 2f;
		return Actions.repeat(times, Actions.sequence(Actions.alpha(alpha, half), Actions.alpha(1f, half)));
	}
}
