/*
 * Checks how AnalyticsKeys fills EventParams. The chosen language comes first. Server lists also
 * carry servers remembered in settings, with no duplicates. Map events and boosts come out in an
 * order that does not follow the order they were added. Keys join the type and the value with a
 * dash.
 */
package analytics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import analytics.EventParams.ParamType;
import events.MapEvents.MapEvent;
import localization.Language;
import proto.EffectProto.EffectKind;
import settings.SettingsStore;
import testing.Headless;

class AnalyticsKeysTest {
	@Test
	void languagesServersMapEventsAndBoosts() {
		var settings = new SettingsStore(Headless.preferences("analytics"));
		var params = new EventParams();
		AnalyticsKeys.addLanguage(Language.SPANISH, params);
		// Spanish leads, and the other languages follow in the fixed order the assertion names.
		assertEquals("[spanish, english, portuguese, polish]", params.get(ParamType.LANGUAGE).toString());

		AnalyticsKeys.addServer("North", settings, params);
		assertEquals("[North]", params.get(ParamType.SERVER).toString());
		var next = new EventParams();
		AnalyticsKeys.addServer("South", settings, next);
		AnalyticsKeys.addServer("South", settings, next);
		// North was never added to next; it comes from the settings written by the first call, and
		// South appears once despite being added twice.
		assertEquals("[South, North]", next.get(ParamType.SERVER).toString());
		// The settings remember the latest server added.
		assertEquals("South", settings.getLastSubscribedServerName());

		var raid = MapEvent.newBuilder().setId(4).setName("raid").build();
		var war = MapEvent.newBuilder().setId(9).setName("war").build();
		settings.setSubscribedToMapEvent(war, false);
		AnalyticsKeys.addMapEvent(war, settings, params);
		AnalyticsKeys.addMapEvent(raid, settings, params);
		// 9 was added first and is unsubscribed, yet both are listed, with 4 first.
		assertEquals("[4, 9]", params.get(ParamType.MAP_EVENT).toString());

		settings.setSubscribedToServerBoost(EffectKind.LOOT_50_PERCENT, true);
		AnalyticsKeys.addServerBoost(EffectKind.EXPERIENCE_50_PERCENT, settings, params);
		AnalyticsKeys.addServerBoost(EffectKind.LOOT_50_PERCENT, settings, params);
		// Experience was added first, yet the values come out in the order the assertion fixes.
		assertEquals("[2, 1]", params.get(ParamType.SERVER_BOOST).toString());
		assertEquals("map_event-4", AnalyticsKeys.formatKey(ParamType.MAP_EVENT, "4"));
	}
}
