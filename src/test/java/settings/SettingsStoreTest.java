/*
 * Checks SettingsStore against real headless Preferences: defaults on an empty store, values
 * written by one store and read by a second on the same Preferences, ids made once, and fallbacks
 * for stored values that are corrupt or out of range. Each test uses its own named Preferences,
 * emptied first, so tests never see each other's values.
 */
package settings;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Transaction;
import com.google.protobuf.ByteString;

import org.junit.jupiter.api.Test;

import localization.Language;
import proto.HotkeysProto.ButtonSize;
import proto.HotkeysProto.Hotkey;
import proto.StrategyProto.CreatureStrategy;
import proto.StrategyProto.FriendStrategy;
import proto.TouchpadProto.TouchpadType;
import protocol.MessageChannels.Channel;
import testing.Headless;

class SettingsStoreTest {
	/**
	 * Either id may be null; the starter pack case below passes a null request id.
	 */
	private static Transaction transaction(String requestId, String identifier) {
		var transaction = new Transaction();
		transaction.setRequestId(requestId);
		transaction.setIdentifier(identifier);
		return transaction;
	}

	@Test
	void everyKindOfSettingIsKeptInThePreferences() {
		var preferences = Headless.preferences("kinds");
		var settings = new SettingsStore(preferences);
		// Defaults on an empty store include English, a large attack button, a fixed touchpad,
		// translation on for trade but off for guild, no pending transaction and an empty login
		// key rather than null.
		assertFalse(settings.isDockedChat());
		assertTrue(settings.isShowEmail());
		assertEquals(4, settings.getMinimapScale());
		assertEquals(Language.ENGLISH, settings.getLanguage());
		assertEquals(ButtonSize.LARGE, settings.getAttackButtonSize());
		assertEquals(FriendStrategy.FRIEND_WITH_LEAST_HEALTH, settings.getTargetFriendStrategy());
		assertEquals(TouchpadType.FIXED, settings.getTouchpadType());
		assertTrue(settings.isTranslate(Channel.TRADE));
		assertFalse(settings.isTranslate(Channel.GUILD));
		assertEquals(ShortcutKey.ATTACK.getDefaultValue(), settings.getShortcutKey(ShortcutKey.ATTACK));
		assertNull(settings.getPendingTransaction());
		assertTrue(settings.getLoginKey().isEmpty());

		settings.setDockedChat(true);
		settings.setSoundVolume(0.25f);
		settings.setLanguage(Language.POLISH);
		settings.setLastSubscribedServerName("North");
		// Positions and hotkeys are keyed by a layout name and a slot, so slots 0 and 1 of
		// "desktop" are stored apart.
		settings.setAttackButtonPosition(new Vector2(3, 4), "desktop", 1);
		settings.setNotify(Channel.GUILD, false);
		settings.setShortcutKey(ShortcutKey.ATTACK, 42);
		settings.setAttackCreatureStrategy(CreatureStrategy.MONSTER_WITH_LEAST_HEALTH);
		var hotkey = Hotkey.newBuilder().setItemId(7).setSpell("heal").build();
		settings.setHotkey(hotkey, "desktop", 3);
		settings.setPendingTransaction(transaction("r1", "coins_500"));
		settings.setPendingStarterPackTransaction("gold", transaction(null, "starter_pack_gold"));
		settings.setProcessedTransaction(transaction("r2", "coins_150"));
		settings.setLoginKey(ByteString.copyFromUtf8("secret"));

		// A second store on the same preferences sees everything that was written.
		var again = new SettingsStore(preferences);
		assertTrue(again.isDockedChat());
		assertEquals(0.25f, again.getSoundVolume());
		assertEquals(Language.POLISH, again.getLanguage());
		assertEquals("North", again.getLastSubscribedServerName());
		assertEquals(new Vector2(3, 4), again.getAttackButtonPosition("desktop", 1));
		// Slot 0 was never set, so its position reads as null, not as a zero vector.
		assertNull(again.getAttackButtonPosition("desktop", 0));
		assertFalse(again.isNotify(Channel.GUILD));
		// Notify reads as on for a channel that was never set, such as PARTY.
		assertTrue(again.isNotify(Channel.PARTY));
		assertEquals(42, again.getShortcutKey(ShortcutKey.ATTACK));
		assertEquals(CreatureStrategy.MONSTER_WITH_LEAST_HEALTH, again.getAttackCreatureStrategy());
		assertEquals(hotkey, again.getHotkey("desktop", 3));
		assertEquals("coins_500", again.getPendingTransaction().getIdentifier());
		assertEquals("r1", again.getPendingTransaction().getRequestId());
		assertEquals("starter_pack_gold", again.getPendingStarterPackTransaction("gold").getIdentifier());
		assertNull(again.getPendingStarterPackTransaction("bronze"));
		// Processed transactions match on request id alone: r2 matches with another identifier,
		// while r1, which was only made pending, does not.
		assertTrue(again.isProcessedTransaction(transaction("r2", "other")));
		assertFalse(again.isProcessedTransaction(transaction("r1", "coins_500")));
		assertEquals("secret", again.getLoginKey().toStringUtf8());

		// Clearing through one store shows at once through the other.
		again.clearPendingTransaction();
		assertNull(settings.getPendingTransaction());
		// clear resets flags and language to their defaults and forgets processed transactions.
		settings.clear();
		assertFalse(again.isDockedChat());
		assertEquals(Language.ENGLISH, again.getLanguage());
		assertFalse(again.isProcessedTransaction(transaction("r2", "other")));
	}

	@Test
	void idsAreMadeOnceAndKept() {
		var settings = new SettingsStore(Headless.preferences("ids"));
		// The account id is made on first read and stored, so a second read returns the same one;
		// the required id is stored the same way, which is why clear makes a new one.
		var accountId = settings.getObfuscatedAccountId();
		assertTrue(accountId.matches("[1-9][0-9]{15}"));
		assertEquals(accountId, settings.getObfuscatedAccountId());
		var requiredId = settings.getRequiredId();
		assertNotEquals("unknown", requiredId);
		assertEquals(requiredId, settings.getRequiredId());
		settings.clear();
		assertNotEquals(requiredId, settings.getRequiredId());
	}

	@Test
	void corruptOrUnknownStoredValuesFallBack() {
		var preferences = Headless.preferences("corrupt");
		var settings = new SettingsStore(preferences);
		// Writes text that cannot be decoded straight into slot 0's hotkey key.
		preferences.putString("hotkeys-desktop-0", "not base64!").flush();
		// A hotkey that cannot be decoded reads as the default instance, the same as a slot never
		// written.
		assertEquals(Hotkey.getDefaultInstance(), settings.getHotkey("desktop", 0));
		assertEquals(Hotkey.getDefaultInstance(), settings.getHotkey("desktop", 1));

		// An unknown language or touchpad name falls back to the default, while out-of-range
		// ordinals give null for the button size and the default for the friend strategy.
		preferences.putString("language", "KLINGON").putString("touchpadType", "ROUND")
			.putInteger("attackButtonSize", 99).putInteger("targetFriendStrategy", 99)
			.putFloat("attackButtonX-desktop-0", 5).flush();
		assertEquals(Language.ENGLISH, settings.getLanguage());
		assertEquals(TouchpadType.FIXED, settings.getTouchpadType());
		assertNull(settings.getAttackButtonSize());
		assertEquals(FriendStrategy.FRIEND_WITH_LEAST_HEALTH, settings.getTargetFriendStrategy());
		// Only the X coordinate is stored, so the position counts as unset and reads as null.
		assertNull(settings.getAttackButtonPosition("desktop", 0));
	}
}
