package settings;

public class NumberFormatter {
	/**
	 * Groups the digits by thousands: "1234567" gives "1,234,567".
	 */
	public static String group(String digits) {
		var sb = new StringBuilder();
		// A leading minus is set aside and put back afterwards: "-1234" becomes "-1,234".
		int start = digits.startsWith("-") ? 1 : 0;
		for(int i = start; i < digits.length(); i++) {
			// A comma goes before each digit that has a multiple of three digits after it.
			if(i > start && (digits.length() - i) % 3 == 0) sb.append(',');
			sb.append(digits.charAt(i));
		}
		return digits.substring(0, start) + sb;
	}
}
