/*
 * Locale-independent text helpers: `String.format` under `Locale.ROOT`, SNAKE_CASE to lower camel
 * case, and US-grouped whole numbers.
 */
package localization;

import java.text.NumberFormat;
import java.util.Locale;

public class TextTemplates {
	/**
	 * String.format with fixed separators, e.g. format("%.2f EUR", 2.5) gives "2.50 EUR".
	 */
	public static String format(String pattern, Object... args) {
		return String.format(Locale.ROOT, pattern, args);
	}

	/**
	 * The bundle key part of a SNAKE_CASE name, in lower camel case: "MAP_EVENT" gives "mapEvent".
	 */
	public static String label(String snakeName) {
		var sb = new StringBuilder();
		boolean upper = false;
		for(char c : snakeName.toCharArray()) {
			if(c == '_') {
				// An underscore capitalizes the next letter only once something has been written.
				// So "_MAP" gives "map", "A__B" gives "aB", and a trailing underscore is dropped.
				upper = sb.length() > 0;
				continue;
			}
			sb.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
			upper = false;
		}
		return sb.toString();
	}

	/**
	 * Whole numbers with thousands separators: 12345 gives "12,345".
	 */
	public static String formatNumber(long number) {
		return NumberFormat.getIntegerInstance(Locale.US).format(number);
	}
}
