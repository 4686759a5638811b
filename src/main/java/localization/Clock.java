/*
 * Reads wall-clock time through TimeUtils; the method can be overridden.
 */
package localization;

import com.badlogic.gdx.utils.TimeUtils;

/**
 * The device's time; tests hand in their own.
 */
public class Clock {
	/**
	 * Milliseconds since the epoch.
	 */
	public long now() {
		return TimeUtils.millis();
	}
}
