/*
 * Looks up localized names in the i18n/Names bundles, loading each language's bundle on first use
 * and keeping it for later calls. Both format overloads end in the lookup by key.
 */
package settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;

import localization.Language;
import names.NameSource;

/**
 * Names of monsters, items and characters in the player's language, from i18n/Names.
 */
public class NameFormatter {
	/**
	 * Holds one bundle per language; a bundle is never released once loaded.
	 */
	private static final ObjectMap<Language, I18NBundle> bundles = new ObjectMap<>();

	public static String format(Language language, NameSource source) {
		return format(language, source.getKey());
	}

	public static String format(Language language, String nameKey) {
		var bundle = bundles.get(language);
		if(bundle == null) {
			bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/Names"), language.getLocale());
			bundles.put(language, bundle);
		}
		return bundle.get(nameKey);
	}
}
