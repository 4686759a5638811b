/*
 * Lists the supported languages. Each has a short code, a native display name, a Locale and a tag,
 * and each maps to its protobuf LanguageOption.
 */
package localization;

import clientproto.LanguageProto.LanguageSettings.LanguageOption;

import java.util.Locale;

public enum Language {
	ENGLISH("en", "English", Locale.ENGLISH),
	PORTUGUESE("pt", "Português", new Locale("pt")),
	SPANISH("es", "Español", new Locale("es")),
	POLISH("pl", "Polski", new Locale("pl"));

	private final String code;
	private final String displayName;
	private final Locale locale;
	private final String tag;

	Language(String code, String displayName, Locale locale) {
		this.code = code;
		this.displayName = displayName;
		this.locale = locale;
		// The tag is the constant name lower-cased with Locale.ROOT; for example, PORTUGUESE gives
		// "portuguese".
		this.tag = toString().toLowerCase(Locale.ROOT);
	}

	/**
	 * An unknown name falls back to ENGLISH. A null name is not caught, because valueOf throws
	 * NullPointerException for it.
	 */
	public static Language fromName(String name) {
		try { return valueOf(name); }
		catch(IllegalArgumentException e) { return ENGLISH; }
	}

	public String getCode() {
		return code;
	}

	public Locale getLocale() {
		return locale;
	}

	public String getTag() {
		return tag;
	}

	public String getDisplayName() {
		return displayName;
	}

	public LanguageOption toProto() {
		// The switch has no default, so a new constant will not compile until it has a case here.
		return switch(this) {
			case ENGLISH -> LanguageOption.ENGLISH;
			case PORTUGUESE -> LanguageOption.PORTUGUESE;
			case SPANISH -> LanguageOption.SPANISH;
			case POLISH -> LanguageOption.POLISH;
		};
	}
}
