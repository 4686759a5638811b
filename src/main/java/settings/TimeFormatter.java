package settings;

import core.GameContext;
import localization.Bundle;
import localization.TextTemplates;

public class TimeFormatter {
	/**
	 * A duration in its two largest units: "2d 5h", "3h 20m", "45m".
	 */
	public static String format(long seconds, GameContext context) {
		var bundle = new Bundle(context, "Time");
		// Each unit is cut down to whole units: 93784 s gives 1563 minutes, 26 hours and 1 day,
		// shown as 1 day and 2 hours. Anything under 60 seconds shows 0 minutes.
		long minutes = seconds / 60, hours = minutes / 60, days = hours / 24;
		if(days > 0) return TextTemplates.format(bundle.get("daysHours"), days, hours % 24);
		if(hours > 0) return TextTemplates.format(bundle.get("hoursMinutes"), hours, minutes % 60);
		return TextTemplates.format(bundle.get("minutes"), minutes);
	}
}
