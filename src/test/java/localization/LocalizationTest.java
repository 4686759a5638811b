/*
 * Checks the lookups and labels for languages, enum values, sound file paths and numeric account
 * ids by calling the helpers directly and comparing their output; the translator and sound tests
 * first start the headless backend so that Gdx is set up for them.
 */
package localization;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.assets.AssetManager;

import org.junit.jupiter.api.Test;

import assets.SoundRegistry;
import clientproto.LanguageProto.LanguageSettings.LanguageOption;
import core.GameContext;
import proto.ItemProto.ItemInfo.ItemType;
import settings.EnumLabelerImpl;
import settings.ExtraSounds;
import testing.Headless;

class LocalizationTest {
	@Test
	void languagesByNameWithTheirTagsAndOptions() {
		assertEquals(Language.SPANISH, Language.fromName("SPANISH"));
		// Lookup goes by exact constant name, so a name in different case is not found and gives
		// English instead of failing.
		assertEquals(Language.ENGLISH, Language.fromName("Spanish"));
		assertEquals("portuguese", Language.PORTUGUESE.getTag());
		assertEquals("pt", Language.PORTUGUESE.getCode());
		assertEquals(LanguageOption.POLISH, Language.POLISH.toProto());
	}

	@Test
	void namesAndLabelsOfEnumValues() {
		var value = ItemType.WEAPON.getValueDescriptor();
		// The field name is capitalised and the label is lower case; for enum constants the name
		// becomes spaced words (Map Event) and the label camel case (serverBoost).
		assertEquals("Weapon", EnumLabels.getFieldName(value));
		assertEquals("weapon", EnumLabels.getFieldLabel(value));
		assertEquals("Map Event", EnumLabels.getEnumName(analytics.EventParams.ParamType.MAP_EVENT));
		assertEquals("serverBoost", EnumLabels.getEnumLabel(analytics.EventParams.ParamType.SERVER_BOOST));
	}

	@Test
	void translatesThroughTheEnumsBundleAndRefusesWhatIsNotAllowed() {
		Headless.start();
		var translator = new EnumLabelerImpl(new GameContext(null, new AssetManager()));
		assertEquals("Shields", translator.translate(ItemType.SHIELD));
		// UNKNOWN gets an exception, not a fallback text.
		assertThrows(IllegalStateException.class, () -> translator.translate(ItemType.UNKNOWN));
	}

	@Test
	void soundMapsPointAtTheirFiles() {
		Headless.start();
		var extra = SoundRegistry.buildExtraSounds();
		// There is one list of files per kind, indexed by ordinal; for HEAL the plain file comes
		// first and the _0 file second.
		assertEquals(ExtraSounds.Kind.values().length, extra.size);
		var heal = extra.get(ExtraSounds.Kind.HEAL.ordinal());
		assertEquals("sound/extra/heal.ogg", heal.get(0));
		assertEquals("sound/extra/heal_0.ogg", heal.get(1));
		assertEquals("sound/other/applause.ogg", SoundRegistry.buildOtherSounds().get("applause"));
		for(var entry : SoundRegistry.buildSkinSounds())
			assertEquals("sound/skin/" + entry.key + ".ogg", entry.value);
	}

	@Test
	void accountIdsAreSixteenDigitsWithoutALeadingZero() {
		// The pattern allows only 16 digits with a first digit from 1 to 9, and 200 draws make a
		// stray leading zero or a wrong length likely to show.
		for(int i = 0; i < 200; i++)
			assertTrue(app.premium.RandomDigits.generateNumericId().matches("[1-9][0-9]{15}"));
	}
}
