package settings;

import com.badlogic.gdx.utils.TimeUtils;

public class TimeUtil {
	/**
	 * Whole seconds from a time in milliseconds to now.
	 */
	public static long secondsSince(long timestamp) {
		// Integer division drops the remainder, so 1999 ms gives 1; a time in the future gives
		// zero or less.
		return (TimeUtils.millis() - timestamp) / 1000;
	}
}
