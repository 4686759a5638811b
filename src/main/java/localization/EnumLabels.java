/*
 * Turns enum constant names, from Java enums or protobuf descriptors, into text: labels through
 * TextTemplates.label and readable words through snakeToWords.
 */
package localization;

import com.google.protobuf.Descriptors;

public class EnumLabels {
	private static String snakeToWords(String name) {
		StringBuilder sb = new StringBuilder();

		// Starting as if after an underscore capitalises the first letter and skips leading
		// underscores. For example, "MAP__EVENT_" gives "Map Event", because repeated underscores
		// add only one space and trim removes the trailing one.
		boolean lastIsUnderscore = true;
		for(int i = 0, len = name.length();i < len;i++) {
			char c = name.charAt(i);
			if(c == '_') {
				if(!lastIsUnderscore) sb.append(' ');
				lastIsUnderscore = true;
				continue;
			}
			sb.append(lastIsUnderscore ? Character.toUpperCase(c) : Character.toLowerCase(c));
			lastIsUnderscore = false;
		}
		return sb.toString().trim();
	}

	public static String getFieldLabel(Descriptors.EnumValueDescriptor field) {
		return TextTemplates.label(field.getName());
	}

	public static String getEnumLabel(Enum<?> field) {
		return TextTemplates.label(field.name());
	}

	public static String getFieldName(Descriptors.EnumValueDescriptor field) {
		return snakeToWords(field.getName());
	}

	public static String getEnumName(Enum<?> field) {
		return snakeToWords(field.name());
	}
}
