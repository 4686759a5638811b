/*
 * Label that shows a seconds count as hours, minutes and seconds, and redraws only when the
 * clamped value changes.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The time left as "h:mm:ss", never below zero.
 */
public class CountdownLabel extends Label {
	/**
	 * No clamped count can equal this starting value, so the first update always draws.
	 */
	private int shown = Integer.MIN_VALUE;

	public CountdownLabel(Skin skin, String styleName) {
		super("", skin, styleName);
	}

	/**
	 * Shows the seconds left. True when the time shown changed to a whole minute of the last ten,
	 * or to the end: a warning is due.
	 */
	public boolean updateCountdown(int secondsLeft) {
		int seconds = Math.max(0, secondsLeft);
		if(seconds == shown) return false;
		shown = seconds;
		setText(String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
		// For example, 600, 60 and 0 return true, while 601 and 59 return false; repeating the
		// same value has already returned false above.
		return seconds <= 600 && seconds % 60 == 0;
	}
}
