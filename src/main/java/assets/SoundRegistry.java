/*
 * Builds lookup tables that map sound names to asset paths. Extra sounds are keyed by
 * ExtraSounds.Kind ordinal, and each holds a plain path and an indexed path from SoundPaths. Two
 * string-keyed tables cover general sounds under sound/other and interface sounds under
 * sound/skin. In those two tables, every path ends with the extension AudioFormats reports when
 * the build method runs. Each method builds a fresh map on every call and caches nothing, so
 * callers that need a table repeatedly should keep the result.
 */
package assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;

import settings.ExtraSounds;

import audio.AudioFormats;
import audio.SoundPaths;

public class SoundRegistry {
	/**
	 * Keys are enum ordinals, so reordering or inserting ExtraSounds.Kind constants changes the
	 * key each kind gets. The map holds one entry per kind.
	 */
	public static IntMap<Array<String>> buildExtraSounds() {
		var map = new IntMap<Array<String>>();
		for(var kind : ExtraSounds.Kind.values()) {
			// Each entry lists the plain path first and the path with index 0 second, giving two
			// candidate paths for one kind.
			map.put(
				kind.ordinal(),
				Array.with(
					SoundPaths.path("extra", kind.getKey()),
					SoundPaths.indexedPath("extra", kind.getKey(), 0)
				)
			);
		}
		return map;
	}

	public static ObjectMap<String, String> buildOtherSounds() {
		var map = new ObjectMap<String, String>();
		// The extension is read once, so every path built below shares the same one.
		String extension = AudioFormats.extension();
		// Each key equals the file's base name, so the path is sound/other/ plus the key, a dot
		// and the extension; for example, key coin with extension ext maps to
		// sound/other/coin.ext.
		map.put("alert", "sound/other/alert." + extension);
		map.put("applause", "sound/other/applause." + extension);
		map.put("bestiary_tier", "sound/other/bestiary_tier." + extension);
		map.put("bosstiary_completed", "sound/other/bosstiary_completed." + extension);
		map.put("coin", "sound/other/coin." + extension);
		map.put("critical_warning", "sound/other/critical_warning." + extension);
		map.put("death", "sound/other/death." + extension);
		map.put("event", "sound/other/event." + extension);
		map.put("experience", "sound/other/experience." + extension);
		map.put("fishing_reel", "sound/other/fishing_reel." + extension);
		map.put("global_war", "sound/other/global_war." + extension);
		map.put("golden", "sound/other/golden." + extension);
		map.put("level_up", "sound/other/level_up." + extension);
		map.put("other_error", "sound/other/other_error." + extension);
		map.put("pet_evolving", "sound/other/pet_evolving." + extension);
		map.put("premium_prize", "sound/other/premium_prize." + extension);
		map.put("quest_completed", "sound/other/quest_completed." + extension);
		map.put("raid", "sound/other/raid." + extension);
		map.put("reputation", "sound/other/reputation." + extension);
		map.put("server_boost", "sound/other/server_boost." + extension);
		// starter_pack also appears in the skin table. The tables are separate maps, so the same
		// key resolves to a different file depending on which table is used.
		map.put("starter_pack", "sound/other/starter_pack." + extension);
		map.put("storyline_stage", "sound/other/storyline_stage." + extension);
		return map;
	}

	/**
	 * Follows the same pattern as buildOtherSounds but under sound/skin. Keys again equal file
	 * base names, so adding a sound takes one put with a matching key and file name.
	 */
	public static ObjectMap<String, String> buildSkinSounds() {
		var map = new ObjectMap<String, String>();
		// The extension is read once per call, as in buildOtherSounds.
		String extension = AudioFormats.extension();
		// ObjectMap keeps no insertion order, so the order of these puts has no effect on lookups
		// or iteration.
		map.put("button", "sound/skin/button." + extension);
		map.put("achievements", "sound/skin/achievements." + extension);
		map.put("bank_shop", "sound/skin/bank_shop." + extension);
		map.put("bestiary", "sound/skin/bestiary." + extension);
		map.put("blacksmith_shop", "sound/skin/blacksmith_shop." + extension);
		map.put("blesser_shop", "sound/skin/blesser_shop." + extension);
		map.put("boosts", "sound/skin/boosts." + extension);
		map.put("cards", "sound/skin/cards." + extension);
		map.put("chat", "sound/skin/chat." + extension);
		map.put("claim_reward", "sound/skin/claim_reward." + extension);
		map.put("close_container", "sound/skin/close_container." + extension);
		map.put("clothing", "sound/skin/clothing." + extension);
		map.put("clothing_shop", "sound/skin/clothing_shop." + extension);
		map.put("containers", "sound/skin/containers." + extension);
		map.put("cosmetics", "sound/skin/cosmetics." + extension);
		map.put("daily_reward", "sound/skin/daily_reward." + extension);
		map.put("friends", "sound/skin/friends." + extension);
		map.put("guild", "sound/skin/guild." + extension);
		map.put("herbalist_shop", "sound/skin/herbalist_shop." + extension);
		map.put("hotkey", "sound/skin/hotkey." + extension);
		map.put("hotkey_placement", "sound/skin/hotkey_placement." + extension);
		map.put("house", "sound/skin/house." + extension);
		map.put("house_editor", "sound/skin/house_editor." + extension);
		map.put("ignored_list", "sound/skin/ignored_list." + extension);
		map.put("inventory", "sound/skin/inventory." + extension);
		map.put("item_shop", "sound/skin/item_shop." + extension);
		map.put("market", "sound/skin/market." + extension);
		map.put("map", "sound/skin/map." + extension);
		map.put("map_event", "sound/skin/map_event." + extension);
		map.put("map_use", "sound/skin/map_use." + extension);
		map.put("menu_notification", "sound/skin/menu_notification." + extension);
		map.put("misc", "sound/skin/misc." + extension);
		map.put("mount", "sound/skin/mount." + extension);
		map.put("no_shop_coins", "sound/skin/no_shop_coins." + extension);
		map.put("npc", "sound/skin/npc." + extension);
		map.put("outfit", "sound/skin/outfit." + extension);
		map.put("outfit_shop", "sound/skin/outfit_shop." + extension);
		map.put("pet_shop", "sound/skin/pet_shop." + extension);
		map.put("pets", "sound/skin/pets." + extension);
		map.put("players_online", "sound/skin/players_online." + extension);
		map.put("quest", "sound/skin/quest." + extension);
		map.put("mail", "sound/skin/mail." + extension);
		map.put("player", "sound/skin/player." + extension);
		map.put("prey", "sound/skin/prey." + extension);
		map.put("reports", "sound/skin/reports." + extension);
		map.put("rewards", "sound/skin/rewards." + extension);
		map.put("screenshot", "sound/skin/screenshot." + extension);
		map.put("shop", "sound/skin/shop." + extension);
		map.put("spell", "sound/skin/spell." + extension);
		map.put("spell_shop", "sound/skin/spell_shop." + extension);
		map.put("starter_pack", "sound/skin/starter_pack." + extension);
		map.put("status", "sound/skin/status." + extension);
		map.put("storyline", "sound/skin/storyline." + extension);
		map.put("task", "sound/skin/task." + extension);
		map.put("task_giver", "sound/skin/task_giver." + extension);
		return map;
	}
}
