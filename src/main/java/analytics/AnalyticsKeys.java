/*
 * Static helpers that fill an EventParams with analytics values keyed by ParamType: the current
 * language, the server, a map event and a server boost. Each helper passes the current or
 * subscribed value through put and the other values through add. formatKey builds the text key for
 * a type. addServer is the only helper that changes SettingsStore, because it records the server
 * it was given.
 */
package analytics;

import analytics.EventParams.ParamType;

import proto.EffectProto.EffectKind;

import localization.Language;

import settings.SettingsStore;

import events.MapEvents.MapEvent;

import java.util.Locale;

public class AnalyticsKeys {
	public static String formatKey(ParamType type, String key) {
		StringBuilder sb = new StringBuilder();
		// Locale.ROOT keeps the lower-casing the same on every device locale; for example,
		// LANGUAGE with key x gives "language-x".
		sb.append(type.toString().toLowerCase(Locale.ROOT)).append('-').append(key);
		return sb.toString();
	}

	public static void addLanguage(Language current, EventParams params) {
		var key = ParamType.LANGUAGE;
		// The current language goes through put, and every other Language constant goes through
		// add, so one call covers all languages.
		params.put(key, current.getTag());
		for(var lang : Language.values())
			if(lang != current) params.add(key, lang.getTag());
	}

	public static void addServer(String server, SettingsStore settings, EventParams params) {
		var key = ParamType.SERVER;
		params.put(key, server);

		// The stored server is added only when it is non-empty and differs from this one. It is
		// then overwritten, so the next call compares against this server.
		var last = settings.getLastSubscribedServerName();
		if(!last.isEmpty() && !server.equals(last))
			params.add(key, last);
		settings.setLastSubscribedServerName(server);
	}

	public static void addMapEvent(MapEvent event, SettingsStore settings, EventParams params) {
		var key = ParamType.MAP_EVENT;
		// The event id is passed through put when subscribed and through add otherwise.
		if(settings.isSubscribedToMapEvent(event))
			params.put(key, Integer.toString(event.getId()));
		else
			params.add(key, Integer.toString(event.getId()));
	}
	public static void addServerBoost(EffectKind boost, SettingsStore settings, EventParams params) {
		var key = ParamType.SERVER_BOOST;
		if(settings.isSubscribedToServerBoost(boost))
			params.put(key, Integer.toString(boost.getNumber()));
		else
			params.add(key, Integer.toString(boost.getNumber()));
	}
}
