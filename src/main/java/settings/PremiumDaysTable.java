package settings;

import java.util.concurrent.TimeUnit;

import localization.Clock;

public class PremiumDaysTable {
	/**
	 * The premium end after adding days: counted from the current end while premium runs, from now
	 * once it has ended.
	 */
	public static long extend(Clock clock, long currentEnd, int days) {
		// currentEnd and clock.now() must both be in milliseconds; an end two days ahead plus 30
		// days lands 32 days from now.
		return Math.max(currentEnd, clock.now()) + TimeUnit.DAYS.toMillis(days);
	}
}
