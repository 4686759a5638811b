/*
 * Persists the client's user settings as typed key/value entries in a PreferenceStore built around
 * a libGDX Preferences instance. Most getters read one key and pass a fallback, which is a
 * literal, a value from Defaults, or a value computed from an argument, and the matching setter
 * writes the same key string, so each getter/setter pair must keep identical keys. Private helpers
 * compose keys from a fixed prefix plus a platform, orientation, channel code, axis or dimension.
 * Structured values are stored as text or numbers: hotkeys and the login key as Base64, enums as
 * their number or name, and transactions through PurchaseKeys. The key strings are the stored
 * format, so renaming one makes values already saved under the old name unreachable.
 */
package settings;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.protobuf.ByteString;
import app.premium.RandomDigits;
import codes.ChannelCodes;
import events.MapEvents.MapEvent;
import geometry.Size;
import localization.Language;
import localization.PreferenceStore;
import proto.EffectProto.EffectKind;
import protocol.MessageChannels.Channel;
import protocol.SocialMediaMessages.Announcement;
import proto.HotkeysProto.ButtonSize;
import proto.HotkeysProto.Hotkey;
import proto.StrategyProto.CreatureStrategy;
import proto.StrategyProto.FriendStrategy;
import proto.TouchpadProto.TouchpadType;
import purchase.PurchaseKeys;

import java.util.UUID;

public class SettingsStore {
    /**
     * Name of the English constant, used by getLanguage as the string fallback, so a store with no
     * language entry resolves through Language.fromName of this name.
     */
    private static final String defaultLanguage = Language.ENGLISH.name();

    /**
     * The only state this class holds; nothing is cached here, so every getter goes to the store
     * on each call and sees the latest value written through this object.
     */
    private final PreferenceStore preferences;

    public SettingsStore(Preferences preferences) {
        // The wrapper is created once and kept for the object's lifetime; each method below
        // delegates to it.
        this.preferences = new PreferenceStore(preferences);
    }

    /**
     * Gives each axis, platform and orientation its own key: coordinate "X", platform "ios" and
     * orientation 1 give "targetFriendButtonX-ios-1". getTargetFriendPosition and
     * setTargetFriendPosition must pass the same platform and orientation to meet on one entry.
     */
    private String targetFriendButtonKey(String coordinate, String platform, int orientation) {
        return composeKey("targetFriendButton" + coordinate, platform) + "-" + orientation;
    }

    /**
     * Keyed by the channel's code from ChannelCodes rather than by the enum itself, so stored
     * flags follow that code. translateKey and showKey use the same scheme with different
     * prefixes, which keeps the three per-channel flags apart.
     */
    private String notifyKey(Channel channel) {
        return "notify-" + ChannelCodes.codeOf(channel);
    }

    /**
     * Unlike the button keys, this carries no platform or orientation: "X" gives "touchpadX". A
     * single touchpad position is therefore shared by every layout.
     */
    private String touchpadKey(String coordinate) {
        return "touchpad" + coordinate;
    }

    /**
     * Same shape as targetFriendButtonKey: coordinate "Y", platform "ios" and orientation 0 give
     * "attackButtonY-ios-0".
     */
    private String attackButtonKey(String coordinate, String platform, int orientation) {
        return composeKey("attackButton" + coordinate, platform) + "-" + orientation;
    }

    /**
     * Joins two parts with a hyphen. The second part is often a caller-supplied string such as a
     * platform, product or player name, and it is used unchanged in the key.
     */
    private String composeKey(String prefix, String suffix) {
        return prefix + "-" + suffix;
    }

    /**
     * One key per request id, so two transactions that report the same request id share one
     * processed mark.
     */
    private String processedTransactionKey(Transaction transaction) {
        return "processedTransaction-" + transaction.getRequestId();
    }

    private String translateKey(Channel channel) {
        return "translate-" + ChannelCodes.codeOf(channel);
    }

    private String showKey(Channel channel) {
        return "show-" + ChannelCodes.codeOf(channel);
    }

    /**
     * The type comes first and the platform last: platform "ios", type "backpack" and dimension
     * "Width" give "backpackContainerWidth-ios".
     */
    private String containerKey(String platform, String type, String dimension) {
        return composeKey(type + "Container" + dimension, platform);
    }

    public boolean isDockedChat() {
        return preferences.getBoolean("dockedChat", false);
    }

    public boolean isShowEditHotkeysIcon() {
        return preferences.getBoolean("showEditHotkeysIcon", false);
    }

    /**
     * Written only by setPendingPayment. It is stored apart from the serialized entry handled by
     * getPendingTransaction and setPendingTransaction.
     */
    public boolean isPendingPayment() {
        return preferences.getBoolean("pendingPayment", false);
    }

    /**
     * Writes the key that isFadeNamesInCrowds reads. That getter reports true until this method
     * stores false.
     */
    public void setFadeNamesInCrowds(boolean fadeNamesInCrowds) {
        preferences.putBoolean("fadeNamesInCrowds", fadeNamesInCrowds);
    }

    /**
     * Per-channel like setNotify and setTranslate, but under the "show-" prefix. isShow reads it
     * back and reports true for any channel never written.
     */
    public void setShowFor(Channel channel, boolean showMessage) {
        preferences.putBoolean(showKey(channel), showMessage);
    }

    /**
     * Once written, this replaces the Defaults-derived fallback that isUseBiggerMapFont computes
     * while the key is unset.
     */
    public void setUseBiggerMapFont(boolean useBiggerMapFont) {
        preferences.putBoolean("useBiggerMapFont", useBiggerMapFont);
    }

    public boolean isDrawPetsHealthBars() {
        return preferences.getBoolean("drawPetsHealthBars", false);
    }

    public boolean isShowEmail() {
        return preferences.getBoolean("showEmail", true);
    }

    /**
     * Tests only whether the key exists, not the value stored under it. setProcessedTransaction is
     * the only writer here, and it always stores true.
     */
    public boolean isProcessedTransaction(Transaction transaction) {
        return preferences.contains(processedTransactionKey(transaction));
    }

    /**
     * Shares its key with isFreeMovementEnabled, whose fallback is true, so movement reads as
     * enabled until false is stored here.
     */
    public void setFreeMovementEnabled(boolean freeMovementEnabled) {
        preferences.putBoolean("freeMovementEnabled", freeMovementEnabled);
    }

    public void setShowCooldowns(boolean showCooldowns) {
        preferences.putBoolean("showCooldowns", showCooldowns);
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        preferences.putBoolean("vibrationEnabled", vibrationEnabled);
    }

    /**
     * Reports false on a fresh store and after clear(), until setExperimentsApplied stores true.
     */
    public boolean isExperimentsApplied() {
        return preferences.getBoolean("experimentsApplied", false);
    }

    public boolean isShowFlagDetails() {
        return preferences.getBoolean("showFlagDetails", true);
    }

    public boolean isAttackAnimationsEnabled() {
        return preferences.getBoolean("attackAnimationsEnabled", true);
    }

    /**
     * Stores DisplayMode.toString(). getFullScreenDisplayMode returns that text rather than a
     * DisplayMode object, so a reader has to match the string against modes itself.
     */
    public void setFullScreenDisplayMode(Graphics.DisplayMode displayMode) {
        preferences.putString("fullScreenDisplayMode", displayMode.toString());
    }

    public void setShowDeathExperienceLoss(boolean showDeathExperienceLoss) {
        preferences.putBoolean("showDeathExperienceLoss", showDeathExperienceLoss);
    }

    /**
     * Once stored, this replaces the Defaults value that isWalkAroundObjectsEnabled falls back to
     * while the key is unset.
     */
    public void setWalkAroundObjectsEnabled(boolean walkAroundObjects) {
        preferences.putBoolean("walkAroundObjectsEnabled", walkAroundObjects);
    }

    public boolean isFadeNamesInCrowds() {
        return preferences.getBoolean("fadeNamesInCrowds", true);
    }

    public boolean isShowGestureHints() {
        return preferences.getBoolean("showGestureHints", true);
    }

    public boolean isAutoscalingEnabled() {
        return preferences.getBoolean("autoscalingEnabled", true);
    }

    /**
     * Read by isGestureHintsDisabledAutomatically, which reports false until true is stored here.
     * It is independent of the showGestureHints key that setShowGestureHints writes.
     */
    public void setGestureHintsDisabledAutomatically(boolean disabled) {
        preferences.putBoolean("gestureHintsDisabledAutomatically", disabled);
    }

    public void setShowDetailedItemAttributes(boolean showDetailedItemAttributes) {
        preferences.putBoolean("showDetailedItemAttributes", showDetailedItemAttributes);
    }

    public void setWalkOverTargetPosition(boolean walkOverTargetPosition) {
        preferences.putBoolean("walkOverTargetPosition", walkOverTargetPosition);
    }

    public boolean isFreeMovementEnabled() {
        return preferences.getBoolean("freeMovementEnabled", true);
    }

    public boolean isShowGoldenEffect() {
        return preferences.getBoolean("showGoldenEffect", true);
    }

    public boolean isBackKeyEnabled() {
        return preferences.getBoolean("backKeyEnabled", true);
    }

    public void setHighlightQuestItems(boolean highlightQuestItems) {
        preferences.putBoolean("highlightQuestItems", highlightQuestItems);
    }

    /**
     * Shares its key with isShowEditHotkeysIcon, whose fallback is false.
     */
    public void setShowEditHotkeysIcon(boolean showEditHotkeysIcon) {
        preferences.putBoolean("showEditHotkeysIcon", showEditHotkeysIcon);
    }

    public void setWeatherEffectsEnabled(boolean weatherEffectsEnabled) {
        preferences.putBoolean("weatherEffectsEnabled", weatherEffectsEnabled);
    }

    /**
     * Null until setFullScreenDisplayMode runs, and null again after resetFullScreenDisplayMode
     * removes the entry.
     */
    public String getFullScreenDisplayMode() {
        return preferences.getString("fullScreenDisplayMode", null);
    }

    public boolean isShowGuidingArrow() {
        return preferences.getBoolean("showGuidingArrow", true);
    }

    public boolean isClickToUseEnabled() {
        return preferences.getBoolean("clickToUseEnabled", false);
    }

    public void setHighlightRewardItems(boolean highlightRewardItems) {
        preferences.putBoolean("highlightRewardItems", highlightRewardItems);
    }

    public void setShowEmail(boolean showEmail) {
        preferences.putBoolean("showEmail", showEmail);
    }

    /**
     * Width and height go to separate keys, and getWidgetsViewportSize returns a Size only once
     * both exist. Because -1 is that getter's unset marker, a dimension stored as -1 reads back as
     * absent.
     */
    public void setWidgetsViewportSize(Size size) {
        preferences.putInt("widgetsViewportSizeWidth", size.getWidth());
        preferences.putInt("widgetsViewportSizeHeight", size.getHeight());
    }

    public boolean isGestureHintsDisabledAutomatically() {
        return preferences.getBoolean("gestureHintsDisabledAutomatically", false);
    }

    /**
     * Off on a fresh store, unlike most display toggles here, which fall back to true.
     */
    public boolean isShowMinimap() {
        return preferences.getBoolean("showMinimap", false);
    }

    public boolean isCreatureShadowsEnabled() {
        return preferences.getBoolean("creatureShadowsEnabled", true);
    }

    /**
     * Converts the protobuf to bytes and then to Base64 text, because the store holds strings. It
     * goes under "hotkeys-<suffix>-<index>": suffix "main" and index 3 give "hotkeys-main-3".
     * getHotkey must use the same suffix and index to read it back.
     */
    public void setHotkey(Hotkey hotkey, String suffix, int index) {
        preferences.putString(composeKey("hotkeys", suffix) + "-" + index, new String(Base64Coder.encode(hotkey.toByteArray())));
    }

    public void setShowFlagDetails(boolean showFlagDetails) {
        preferences.putBoolean("showFlagDetails", showFlagDetails);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        preferences.putBoolean("zoomEnabled", zoomEnabled);
    }

    public boolean isHighlightQuestItems() {
        return preferences.getBoolean("highlightQuestItems", true);
    }

    public boolean isShowNotificationIcons() {
        return preferences.getBoolean("showNotificationIcons", true);
    }

    public boolean isDamageVignetteEnabled() {
        return preferences.getBoolean("damageVignetteEnabled", true);
    }

    /**
     * Read by getHotkeysAlpha, which returns 1 when nothing is stored. No clamping happens on
     * either side.
     */
    public void setHotkeysAlpha(float hotkeysAlpha) {
        preferences.putFloat("hotkeysAlpha", hotkeysAlpha);
    }

    public void setShowGestureHints(boolean showGestureHints) {
        preferences.putBoolean("showGestureHints", showGestureHints);
    }

    public boolean isHighlightRewardItems() {
        return preferences.getBoolean("highlightRewardItems", true);
    }

    public boolean isShowPartyHealthBars() {
        return preferences.getBoolean("showPartyHealthBars", true);
    }

    public boolean isDamagedEffectEnabled() {
        return preferences.getBoolean("damagedEffectEnabled", true);
    }

    public void setHotkeysCooldownEnabled(boolean hotkeysCooldownEnabled) {
        preferences.putBoolean("hotkeysCooldownEnabled", hotkeysCooldownEnabled);
    }

    public void setShowGoldenEffect(boolean showGoldenEffect) {
        preferences.putBoolean("showGoldenEffect", showGoldenEffect);
    }

    /**
     * Reverses setHotkey: the Base64 text becomes bytes, which are parsed as a Hotkey. An unset
     * slot, malformed Base64 and bytes that don't parse all end in the catch below, so a bad slot
     * never raises an error to the caller.
     */
    public Hotkey getHotkey(String suffix, int index) {
        String base64Value = preferences.getString(composeKey("hotkeys", suffix) + "-" + index, "");
        try {
            return Hotkey.parseFrom(ByteString.copyFrom(Base64Coder.decode(base64Value)));
        } catch (Exception e) {
            // The catch is on Exception, so any failure inside the try yields the default Hotkey
            // instance instead of propagating.
            return Hotkey.getDefaultInstance();
        }
    }

    public boolean isShowPlayerGuidingArrow() {
        return preferences.getBoolean("showPlayerGuidingArrow", true);
    }

    public boolean isHotkeysCooldownEnabled() {
        return preferences.getBoolean("hotkeysCooldownEnabled", true);
    }

    public void setHotkeysGridEnabled(boolean hotkeysGridEnabled) {
        preferences.putBoolean("hotkeysGridEnabled", hotkeysGridEnabled);
    }

    public void setShowGuidingArrow(boolean showGuidingArrow) {
        preferences.putBoolean("showGuidingArrow", showGuidingArrow);
    }

    public float getHotkeysAlpha() {
        return preferences.getFloat("hotkeysAlpha", 1f);
    }

    public boolean isShowProgressPanel() {
        return preferences.getBoolean("showProgressPanel", true);
    }

    public boolean isHotkeysGridEnabled() {
        return preferences.getBoolean("hotkeysGridEnabled", true);
    }

    /**
     * Stored as given. getHotkeysIndex returns this value unchanged, or 0 before anything has been
     * stored.
     */
    public void setHotkeysIndex(int hotkeysIndex) {
        preferences.putInt("hotkeysIndex", hotkeysIndex);
    }

    public void setShowMinimap(boolean showMinimap) {
        preferences.putBoolean("showMinimap", showMinimap);
    }

    public int getHotkeysIndex() {
        return preferences.getInt("hotkeysIndex", 0);
    }

    public boolean isShowRoofs() {
        return preferences.getBoolean("showRoofs", true);
    }

    public boolean isHotkeysKeysEnabled() {
        // The fallback is fetched from Defaults on every read for as long as the key is unset.
        // After setHotkeysKeysEnabled stores a value, Defaults is no longer consulted.
        return preferences.getBoolean("hotkeysKeysEnabled", Defaults.defaultHotkeysKeysEnabled());
    }

    public void setHotkeysKeysEnabled(boolean hotkeysKeysEnabled) {
        preferences.putBoolean("hotkeysKeysEnabled", hotkeysKeysEnabled);
    }

    public void setShowNotificationIcons(boolean showNotificationIcons) {
        preferences.putBoolean("showNotificationIcons", showNotificationIcons);
    }

    public boolean isIgnorePathFinderBlocking() {
        return preferences.getBoolean("ignorePathFinderBlocking", false);
    }

    public boolean isShowSimplifiedEntranceMenu() {
        return preferences.getBoolean("showSimplifiedEntranceMenu", true);
    }

    public boolean isLifeBarsEffectsEnabled() {
        return preferences.getBoolean("lifeBarsEffectsEnabled", true);
    }

    public void setIgnorePathFinderBlocking(boolean ignorePathFinderBlocking) {
        preferences.putBoolean("ignorePathFinderBlocking", ignorePathFinderBlocking);
    }

    public void setShowPartyHealthBars(boolean showPartyHealthBars) {
        preferences.putBoolean("showPartyHealthBars", showPartyHealthBars);
    }

    /**
     * Written only by setJoinCommunityShown. A fresh or cleared store reports false.
     */
    public boolean isJoinCommunityShown() {
        return preferences.getBoolean("joinCommunityShown", false);
    }

    public boolean isShowTargetFriendButton() {
        return preferences.getBoolean("showTargetFriendButton", false);
    }

    public boolean isLightEffectsEnabled() {
        return preferences.getBoolean("lightEffectsEnabled", true);
    }

    public void setJoinCommunityShown(boolean joinCommunityShown) {
        preferences.putBoolean("joinCommunityShown", joinCommunityShown);
    }

    public void setShowPlayerGuidingArrow(boolean showPlayerGuidingArrow) {
        preferences.putBoolean("showPlayerGuidingArrow", showPlayerGuidingArrow);
    }

    /**
     * Stored as the enum constant's name (see setLanguage) and mapped back with Language.fromName.
     * When unset, the English name is used instead, and isLanguageSet tells that fallback apart
     * from an explicit choice.
     */
    public Language getLanguage() {
        String languageName = preferences.getString("language", defaultLanguage);

        return Language.fromName(languageName);
    }

    public boolean isShowTouchpad() {
        // Like the other Defaults-backed getters, the fallback is recomputed on every read until
        // setShowTouchpad stores a value.
        return preferences.getBoolean("showTouchpad", Defaults.defaultShowTouchpad());
    }

    public boolean isMovementBlurEnabled() {
        return preferences.getBoolean("movementBlurEnabled", true);
    }

    /**
     * Writes name(), the form getLanguage parses, and from then on isLanguageSet returns true.
     */
    public void setLanguage(Language language) {
        preferences.putString("language", language.name());
    }

    public void setShowProgressPanel(boolean showProgressPanel) {
        preferences.putBoolean("showProgressPanel", showProgressPanel);
    }

    /**
     * Returns 0 until setLastDailyLogDay runs. The value is whatever long was last passed in, with
     * no conversion here. It is kept next to the count in dailyLogCount.
     */
    public long getLastDailyLogDay() {
        return preferences.getLong("lastDailyLogDay", 0);
    }

    public boolean isSimplifiedAccessPanel() {
        return preferences.getBoolean("simplifiedAccessPanel", true);
    }

    public boolean isMovementSmokeEnabled() {
        return preferences.getBoolean("movementSmokeEnabled", true);
    }

    public void setLastDailyLogDay(long lastDailyLogDay) {
        preferences.putLong("lastDailyLogDay", lastDailyLogDay);
    }

    public void setShowRoofs(boolean showRoofs) {
        preferences.putBoolean("showRoofs", showRoofs);
    }

    /**
     * Like the other "last…Millis" getters, this returns 0 when never written and otherwise the
     * exact long last stored.
     */
    public long getLastReferralsInfoShownMillis() {
        return preferences.getLong("lastReferralsInfoShownMillis", 0);
    }

    public boolean isSimplifiedLifeBars() {
        return preferences.getBoolean("simplifiedLifeBars", true);
    }

    public boolean isParticleEffectsEnabled() {
        return preferences.getBoolean("particleEffectsEnabled", true);
    }

    public void setLastReferralsInfoShownMillis(long lastReferralsInfoShownMillis) {
        preferences.putLong("lastReferralsInfoShownMillis", lastReferralsInfoShownMillis);
    }

    public void setShowSimplifiedEntranceMenu(boolean showSimplifiedEntranceMenu) {
        preferences.putBoolean("showSimplifiedEntranceMenu", showSimplifiedEntranceMenu);
    }

    public long getLastRulesWarningShownMillis() {
        return preferences.getLong("lastRulesWarningShownMillis", 0);
    }

    public float getSoundVolume() {
        return preferences.getFloat("soundVolume", 0.25f);
    }

    public boolean isReceivingExperienceEffectEnabled() {
        return preferences.getBoolean("receivingExperienceEffectEnabled", true);
    }

    public void setLastRulesWarningShownMillis(long lastRulesWarningShownMillis) {
        preferences.putLong("lastRulesWarningShownMillis", lastRulesWarningShownMillis);
    }

    public void setShowTargetFriendButton(boolean showTargetFriendButton) {
        preferences.putBoolean("showTargetFriendButton", showTargetFriendButton);
    }

    /**
     * Null when nothing is stored, whereas getLastSubscribedServerName passes a non-null fallback.
     */
    public String getLastSelectedPlayer() {
        return preferences.getString("lastSelectedPlayer", null);
    }

    public boolean isSuggestPerformanceImprovements() {
        return preferences.getBoolean("suggestPerformanceImprovements", false);
    }

    public boolean isSimplifiedGame() {
        return preferences.getBoolean("simplifiedGame", false);
    }

    public void setLastSelectedPlayer(String lastSelectedPlayer) {
        preferences.putString("lastSelectedPlayer", lastSelectedPlayer);
    }

    public void setShowTouchpad(boolean showTouchpad) {
        preferences.putBoolean("showTouchpad", showTouchpad);
    }

    /**
     * Never null from the fallback side, because a non-null default string is supplied.
     */
    public String getLastSubscribedServerName() {
        return preferences.getString("lastSubscribedServerName", "");
    }

    public boolean isTakeBossDiedScreenshots() {
        return preferences.getBoolean("takeBossDiedScreenshots", false);
    }

    public boolean isStaticCameraEnabled() {
        return preferences.getBoolean("staticCameraEnabled", false);
    }

    public void setLastSubscribedServerName(String lastSubscribedServerName) {
        preferences.putString("lastSubscribedServerName", lastSubscribedServerName);
    }

    public void setSimplifiedAccessPanel(boolean simplifiedAccessPanel) {
        preferences.putBoolean("simplifiedAccessPanel", simplifiedAccessPanel);
    }

    public long getLastSuggestPerformanceImprovementsMillis() {
        return preferences.getLong("lastSuggestPerformanceImprovementsMillis", 0);
    }

    public boolean isTakeLevelUpScreenshots() {
        // Unlike the other screenshot flags, the fallback is isTakeScreenshotsByDefault(),
        // evaluated on each call. While this key is unset, changing takeScreenshotsByDefault
        // changes the answer here. Once setTakeLevelUpScreenshots writes a value, that stored
        // value wins.
        return preferences.getBoolean("takeLevelUpScreenshots", isTakeScreenshotsByDefault());
    }

    /**
     * Keyed by the event's name, so every event has its own entry. While an entry is unset, the
     * answer comes from Defaults for that particular event, so the fallback can differ from event
     * to event.
     */
    public boolean isSubscribedToMapEvent(MapEvent event) {
        boolean subscribedByDefault = Defaults.defaultSubscribedToMapEvent(event);
        return preferences.getBoolean("subscribedToMapEvent-" + event.getName(), subscribedByDefault);
    }

    public void setLastSuggestPerformanceImprovementsMillis(long lastSuggestPerformanceImprovementsMillis) {
        preferences.putLong("lastSuggestPerformanceImprovementsMillis", lastSuggestPerformanceImprovementsMillis);
    }

    public void setSimplifiedGame(boolean simplifiedGame) {
        preferences.putBoolean("simplifiedGame", simplifiedGame);
    }

    /**
     * The fallback is computed from the given viewport on every read until setLeftPaddingPx stores
     * a value. From then on, the viewport argument has no effect on the result.
     */
    public int getLeftPaddingPx(Viewport viewport) {
        return preferences.getInt("leftPaddingPx", Defaults.defaultLeftPaddingPx(viewport));
    }

    public boolean isTakePetLevelUpScreenshots() {
        return preferences.getBoolean("takePetLevelUpScreenshots", false);
    }

    /**
     * Keyed by the effect kind's protobuf number, not its name: a kind numbered 7 uses
     * "subscribedToServerBoost-7". Boosts never written report false.
     */
    public boolean isSubscribedToServerBoost(EffectKind effectKind) {
        return preferences.getBoolean("subscribedToServerBoost-" + effectKind.getNumber(), false);
    }

    public void setLeftPaddingPx(int leftPaddingPx) {
        preferences.putInt("leftPaddingPx", leftPaddingPx);
    }

    public void setSimplifiedLifeBars(boolean simplifiedLifeBars) {
        preferences.putBoolean("simplifiedLifeBars", simplifiedLifeBars);
    }

    public boolean isLimitFps() {
        return preferences.getBoolean("limitFps", true);
    }

    public boolean isTakePlayerDiedInArenaScreenshots() {
        return preferences.getBoolean("takePlayerDiedInArenaScreenshots", false);
    }

    public boolean isTeleportEffectEnabled() {
        return preferences.getBoolean("teleportEffectEnabled", true);
    }

    public void setLifeBarsEffectsEnabled(boolean lifeBarsEffectsEnabled) {
        preferences.putBoolean("lifeBarsEffectsEnabled", lifeBarsEffectsEnabled);
    }

    /**
     * Read by getSoundVolume, whose fallback is 0.25. The float is stored exactly as passed.
     */
    public void setSoundVolume(float soundVolume) {
        preferences.putFloat("soundVolume", soundVolume);
    }

    public boolean isLockAutoFriendlyTarget() {
        return preferences.getBoolean("lockAutoFriendlyTarget", false);
    }

    public boolean isTakePlayerDiedScreenshots() {
        return preferences.getBoolean("takePlayerDiedScreenshots", false);
    }

    public boolean isVibrationEnabled() {
        return preferences.getBoolean("vibrationEnabled", true);
    }

    public void setLightEffectsEnabled(boolean lightEffectsEnabled) {
        preferences.putBoolean("lightEffectsEnabled", lightEffectsEnabled);
    }

    public void setStaticCameraEnabled(boolean staticCameraEnabled) {
        preferences.putBoolean("staticCameraEnabled", staticCameraEnabled);
    }

    public boolean isLockMonsterTarget() {
        return preferences.getBoolean("lockMonsterTarget", true);
    }

    public boolean isTakeQuestCompletedScreenshots() {
        return preferences.getBoolean("takeQuestCompletedScreenshots", false);
    }

    public boolean isWeatherEffectsEnabled() {
        return preferences.getBoolean("weatherEffectsEnabled", true);
    }

    public void setLimitFps(boolean limitFps) {
        preferences.putBoolean("limitFps", limitFps);
    }

    /**
     * Uses the same name-based key as isSubscribedToMapEvent. Once written, the per-event Defaults
     * fallback no longer applies to that event.
     */
    public void setSubscribedToMapEvent(MapEvent event, boolean subscribed) {
        preferences.putBoolean("subscribedToMapEvent-" + event.getName(), subscribed);
    }

    /**
     * Reverses setLoginKey. With nothing stored, Base64 decoding is skipped and a zero-length
     * ByteString is built instead, so the result is never null.
     */
    public ByteString getLoginKey() {
        String base64LoginKey = preferences.getString("loginKey", "");

        return base64LoginKey.isEmpty() ? ByteString.copyFromUtf8("") : ByteString.copyFrom(Base64Coder.decode(base64LoginKey));
    }

    public boolean isTakeRareLootDropScreenshots() {
        return preferences.getBoolean("takeRareLootDropScreenshots", false);
    }

    public void setAbbreviateNumberEffects(boolean abbreviateNumberEffects) {
        preferences.putBoolean("abbreviateNumberEffects", abbreviateNumberEffects);
    }

    public void setLockAutoFriendlyTarget(boolean lockAutoFriendlyTarget) {
        preferences.putBoolean("lockAutoFriendlyTarget", lockAutoFriendlyTarget);
    }

    /**
     * Uses the same number-based key as isSubscribedToServerBoost, so the kind passed here must
     * carry the same number as the kind passed to the reader.
     */
    public void setSubscribedToServerBoost(EffectKind effectKind, boolean subscribed) {
        preferences.putBoolean("subscribedToServerBoost-" + effectKind.getNumber(), subscribed);
    }

    /**
     * Delegates to the store's clear. Afterwards every getter here returns its fallback, and
     * getRequiredId and the account-id getter create new values on their next call.
     */
    public void clear() {
        preferences.clear();
    }

    public int getMaxLevelReached() {
        return preferences.getInt("maxLevelReached", 0);
    }

    /**
     * This key is read only here and as the fallback of isTakeLevelUpScreenshots. The other
     * take…Screenshots getters ignore it.
     */
    public boolean isTakeScreenshotsByDefault() {
        return preferences.getBoolean("takeScreenshotsByDefault", false);
    }

    public void setAnimatedBackground(boolean animatedBackground) {
        preferences.putBoolean("animatedBackground", animatedBackground);
    }

    public void setLockMonsterTarget(boolean lockMonsterTarget) {
        preferences.putBoolean("lockMonsterTarget", lockMonsterTarget);
    }

    public void setSuggestPerformanceImprovements(boolean suggestPerformanceImprovements) {
        preferences.putBoolean("suggestPerformanceImprovements", suggestPerformanceImprovements);
    }

    /**
     * Removes the key rather than writing a value, so getFullScreenDisplayMode goes back to
     * returning null.
     */
    public void resetFullScreenDisplayMode() {
        preferences.remove("fullScreenDisplayMode");
    }

    /**
     * Returns 4 until setMinimapScale stores a value. The int is returned as stored.
     */
    public int getMinimapScale() {
        return preferences.getInt("minimapScale", 4);
    }

    /**
     * Requires both axis entries for this platform and orientation; if either is missing it
     * returns null rather than a partly defaulted vector. The 0 fallbacks inside are not reached,
     * because both keys were checked just before.
     */
    public Vector2 getTargetFriendPosition(String platform, int orientation) {
        String xKey = targetFriendButtonKey("X", platform, orientation);
        String yKey = targetFriendButtonKey("Y", platform, orientation);
        return preferences.contains(xKey) && preferences.contains(yKey) ?
                new Vector2(preferences.getFloat(xKey, 0), preferences.getFloat(yKey, 0)) :
                null;
    }

    /**
     * One counter per announcement id, overwritten on each call. getAnnouncementViewCount reads it
     * and starts at 0.
     */
    public void setAnnouncementViewCount(Announcement announcement, int viewCount) {
        preferences.putInt("announcementViewCount-" + announcement.getId(), viewCount);
    }

    /**
     * Encodes the raw bytes as Base64 because the store keeps strings. getLoginKey decodes them,
     * and clearLoginKey removes the entry.
     */
    public void setLoginKey(ByteString loginKey) {
        preferences.putString("loginKey", new String(Base64Coder.encode(loginKey.toByteArray())));
    }

    public void setTakeBossDiedScreenshots(boolean takeBossDiedScreenshots) {
        preferences.putBoolean("takeBossDiedScreenshots", takeBossDiedScreenshots);
    }

    public void clearLoginKey() {
        preferences.remove("loginKey");
    }

    public boolean isMovementIndicatorEnabled() {
        return preferences.getBoolean("movementIndicatorEnabled", true);
    }

    public void setAnnouncementsContrastEnabled(boolean announcementsContrastEnabled) {
        preferences.putBoolean("announcementsContrastEnabled", announcementsContrastEnabled);
    }

    /**
     * Stores the value as given. No comparison with the value already stored happens here.
     */
    public void setMaxLevelReached(int maxLevelReached) {
        preferences.putInt("maxLevelReached", maxLevelReached);
    }

    public void setTakeLevelUpScreenshots(boolean takeLevelUpScreenshots) {
        preferences.putBoolean("takeLevelUpScreenshots", takeLevelUpScreenshots);
    }

    /**
     * Removes only the entry for the given product. Pending starter pack transactions for other
     * products stay stored.
     */
    public void clearPendingStarterPackTransaction(String product) {
        preferences.remove(composeKey("pendingStarterPackTransaction", product));
    }

    public float getMusicVolume() {
        return preferences.getFloat("musicVolume", 0.25f);
    }

    /**
     * Stored as the enum's number, and LARGE's number is used while unset. The result is whatever
     * ButtonSize.forNumber maps the stored int to.
     */
    public ButtonSize getTargetFriendButtonSize() {
        return ButtonSize.forNumber(preferences.getInt("targetFriendButtonSize", ButtonSize.LARGE.getNumber()));
    }

    public void setAttackAnimationsEnabled(boolean attackAnimationsEnabled) {
        preferences.putBoolean("attackAnimationsEnabled", attackAnimationsEnabled);
    }

    public void setMinimapScale(int minimapScale) {
        preferences.putInt("minimapScale", minimapScale);
    }

    public void setTakePetLevelUpScreenshots(boolean takePetLevelUpScreenshots) {
        preferences.putBoolean("takePetLevelUpScreenshots", takePetLevelUpScreenshots);
    }

    /**
     * Removes the serialized transaction only. The separate pendingPayment flag is left as it is.
     */
    public void clearPendingTransaction() {
        preferences.remove("pendingTransaction");
    }

    public long getNextRateUsTimestampMillis() {
        return preferences.getLong("nextRateUsTimestampMillis", 0);
    }

    /**
     * Stored as the protobuf enum number, with 1 used when unset. forNumber returns null for a
     * number with no matching constant, and that case is mapped to FRIEND_WITH_LEAST_HEALTH, so
     * the method never returns null.
     */
    public FriendStrategy getTargetFriendStrategy() {
        FriendStrategy strategy = FriendStrategy.forNumber(preferences.getInt("targetFriendStrategy", 1));

        return strategy == null ? FriendStrategy.FRIEND_WITH_LEAST_HEALTH : strategy;
    }

    /**
     * Writes X and then Y under platform- and orientation-specific keys. getAttackButtonPosition
     * returns a value only once both exist for the same platform and orientation.
     */
    public void setAttackButtonPosition(Vector2 attackButtonPosition, String platform, int orientation) {
        preferences.putFloat(attackButtonKey("X", platform, orientation), attackButtonPosition.x);
        preferences.putFloat(attackButtonKey("Y", platform, orientation), attackButtonPosition.y);
    }

    public void setMovementBlurEnabled(boolean movementBlurEnabled) {
        preferences.putBoolean("movementBlurEnabled", movementBlurEnabled);
    }

    public void setTakePlayerDiedInArenaScreenshots(boolean takePlayerDiedInArenaScreenshots) {
        preferences.putBoolean("takePlayerDiedInArenaScreenshots", takePlayerDiedInArenaScreenshots);
    }

    public boolean isAbbreviateNumberEffects() {
        return preferences.getBoolean("abbreviateNumberEffects", true);
    }

    /**
     * Per-channel through notifyKey. A channel never written reports true.
     */
    public boolean isNotify(Channel channel) {
        return preferences.getBoolean(notifyKey(channel), true);
    }

    public boolean isTargetMounts() {
        return preferences.getBoolean("targetMounts", false);
    }

    /**
     * Stores the enum's number, the form getAttackButtonSize passes to ButtonSize.forNumber.
     */
    public void setAttackButtonSize(ButtonSize attackButtonSize) {
        preferences.putInt("attackButtonSize", attackButtonSize.getNumber());
    }

    public void setMovementIndicatorEnabled(boolean movementIndicatorEnabled) {
        preferences.putBoolean("movementIndicatorEnabled", movementIndicatorEnabled);
    }

    public void setTakePlayerDiedScreenshots(boolean takePlayerDiedScreenshots) {
        preferences.putBoolean("takePlayerDiedScreenshots", takePlayerDiedScreenshots);
    }

    // Generates an id on first access and stores it so later calls return the same one.
    public String getObfuscatedAccountId() {
        // RandomDigits.generateNumericId() runs on every call, even when an id is already stored, because it
        // is evaluated as the fallback argument. The stored value wins whenever it exists. Writing
        // it back each time means the first value produced is the one kept.
        String obfuscatedAccountId = preferences.getString("obfuscatedAccountId", RandomDigits.generateNumericId());
        preferences.putString("obfuscatedAccountId", obfuscatedAccountId);

        return obfuscatedAccountId;
    }

    public boolean isTargetPets() {
        return preferences.getBoolean("targetPets", false);
    }

    /**
     * Stores the enum's number. getAttackCreatureStrategy maps unknown numbers back to
     * CLOSEST_MONSTER.
     */
    public void setAttackCreatureStrategy(CreatureStrategy attackCreatureStrategy) {
        preferences.putInt("attackCreatureStrategy", attackCreatureStrategy.getNumber());
    }

    public void setMovementSmokeEnabled(boolean movementSmokeEnabled) {
        preferences.putBoolean("movementSmokeEnabled", movementSmokeEnabled);
    }

    public void setTakeQuestCompletedScreenshots(boolean takeQuestCompletedScreenshots) {
        preferences.putBoolean("takeQuestCompletedScreenshots", takeQuestCompletedScreenshots);
    }

    /**
     * Creates a random UUID string on the first call and stores it. The value returned always
     * comes from the store, so repeated calls give the same id until the entry is removed, for
     * example by clear(). Unlike the account-id getter, it generates nothing when an id already
     * exists. The "unknown" fallback applies only if the entry is still absent after the put.
     */
    public String getRequiredId() {
        if (!preferences.contains("requiredId")) {
            preferences.putString("requiredId", UUID.randomUUID().toString());
        }

        return preferences.getString("requiredId", "unknown");
    }

    public boolean isNotifyIgnoredPlayersMessages() {
        return preferences.getBoolean("notifyIgnoredPlayersMessages", false);
    }

    public boolean isTargetPlayerBlocks() {
        return preferences.getBoolean("targetPlayerBlocks", false);
    }

    public void setAutoFriendlyTargetPartyOnly(boolean autoFriendlyTargetPartyOnly) {
        preferences.putBoolean("autoFriendlyTargetPartyOnly", autoFriendlyTargetPartyOnly);
    }

    public void setMusicVolume(float musicVolume) {
        preferences.putFloat("musicVolume", musicVolume);
    }

    public void setTakeRareLootDropScreenshots(boolean takeRareLootDropScreenshots) {
        preferences.putBoolean("takeRareLootDropScreenshots", takeRareLootDropScreenshots);
    }

    public boolean isAnimatedBackground() {
        return preferences.getBoolean("animatedBackground", true);
    }

    public boolean isOptimizedGameConnection() {
        return preferences.getBoolean("optimizedGameConnection", false);
    }

    /**
     * Needs both the "touchpadX" and "touchpadY" entries; otherwise it returns null. No platform
     * or orientation is involved, unlike the button positions.
     */
    public Vector2 getTouchpadPosition() {
        String xKey = touchpadKey("X");
        String yKey = touchpadKey("Y");
        return preferences.contains(xKey) && preferences.contains(yKey) ?
                new Vector2(preferences.getFloat(xKey, 0), preferences.getFloat(yKey, 0)) :
                null;
    }

    public void setAutoFriendlyTargetPets(boolean autoFriendlyTargetPets) {
        preferences.putBoolean("autoFriendlyTargetPets", autoFriendlyTargetPets);
    }

    public void setNextRateUsTimestampMillis(long nextRateUsTimestampMillis) {
        preferences.putLong("nextRateUsTimestampMillis", nextRateUsTimestampMillis);
    }

    public void setTakeScreenshotsByDefault(boolean takeScreenshotsByDefault) {
        preferences.putBoolean("takeScreenshotsByDefault", takeScreenshotsByDefault);
    }

    /**
     * Returns 0 for announcements never counted. Each id has its own counter.
     */
    public int getAnnouncementViewCount(Announcement announcement) {
        return preferences.getInt("announcementViewCount-" + announcement.getId(), 0);
    }

    /**
     * -1 is the unset marker for both dimensions. A Size is returned only when both were stored,
     * otherwise null.
     */
    public Size getOverlayWidgetsViewportSize() {
        int width = preferences.getInt("overlayWidgetsViewportSizeWidth", -1);
        int height = preferences.getInt("overlayWidgetsViewportSizeHeight", -1);
        return width != -1 && height != -1 ? Size.of(width, height) : null;
    }

    public void setAutoFriendlyTargetSummons(boolean autoFriendlyTargetSummons) {
        preferences.putBoolean("autoFriendlyTargetSummons", autoFriendlyTargetSummons);
    }

    /**
     * Writes the key that isNotify reads for the same channel code.
     */
    public void setNotify(Channel channel, boolean notify) {
        preferences.putBoolean(notifyKey(channel), notify);
    }

    /**
     * Writes the pair of keys getTargetFriendPosition checks. Reading a position back needs the
     * same platform and orientation values.
     */
    public void setTargetFriendPosition(Vector2 targetFriendPosition, String platform, int orientation) {
        preferences.putFloat(targetFriendButtonKey("X", platform, orientation), targetFriendPosition.x);
        preferences.putFloat(targetFriendButtonKey("Y", platform, orientation), targetFriendPosition.y);
    }

    public boolean isAnnouncementsContrastEnabled() {
        return preferences.getBoolean("announcementsContrastEnabled", true);
    }

    /**
     * Null when no entry exists for that product. Otherwise the stored text is turned back into a
     * Transaction by PurchaseKeys.parseTransaction, the counterpart of the serialize call in
     * setPendingStarterPackTransaction.
     */
    public Transaction getPendingStarterPackTransaction(String product) {
        String key = composeKey("pendingStarterPackTransaction", product);
        String base64 = preferences.getString(key, null);

        return base64 != null ? PurchaseKeys.parseTransaction(base64) : null;
    }

    public float getTouchpadSensitivity() {
        return preferences.getFloat("touchpadSensitivity", 1f);
    }

    public void setAutoFriendlyTargetVocations(int autoFriendlyTargetVocations) {
        preferences.putInt("autoFriendlyTargetVocations", autoFriendlyTargetVocations);
    }

    public void setNotifyIgnoredPlayersMessages(boolean notifyIgnoredPlayersMessages) {
        preferences.putBoolean("notifyIgnoredPlayersMessages", notifyIgnoredPlayersMessages);
    }

    public void setTargetFriendButtonSize(ButtonSize targetFriendButtonSize) {
        preferences.putInt("targetFriendButtonSize", targetFriendButtonSize.getNumber());
    }

    /**
     * Same rule as the other position getters: both axis keys for this platform and orientation
     * must exist, otherwise it returns null.
     */
    public Vector2 getAttackButtonPosition(String platform, int orientation) {
        String xKey = attackButtonKey("X", platform, orientation);
        String yKey = attackButtonKey("Y", platform, orientation);
        return preferences.contains(xKey) && preferences.contains(yKey) ?
                new Vector2(preferences.getFloat(xKey, 0), preferences.getFloat(yKey, 0)) :
                null;
    }

    /**
     * Single slot, separate from the per-product starter pack entries. It returns null after
     * clearPendingTransaction or before anything has been stored.
     */
    public Transaction getPendingTransaction() {
        String base64 = preferences.getString("pendingTransaction", null);

        return base64 != null ? PurchaseKeys.parseTransaction(base64) : null;
    }

    /**
     * Returns 0 while unset. Size and sensitivity are stored independently of the touchpad
     * position keys.
     */
    public float getTouchpadSize() {
        return preferences.getFloat("touchpadSize", 0f);
    }

    public void setAutoSwapPlayers(boolean autoSwapPlayers) {
        preferences.putBoolean("autoSwapPlayers", autoSwapPlayers);
    }

    public void setOptimizedGameConnection(boolean optimizedGameConnection) {
        preferences.putBoolean("optimizedGameConnection", optimizedGameConnection);
    }

    public void setTargetFriendStrategy(FriendStrategy targetFriendStrategy) {
        preferences.putInt("targetFriendStrategy", targetFriendStrategy.getNumber());
    }

    /**
     * Per-player flag keyed by the given name: name "p1" gives "playerMustLeaveGlobalWar-p1".
     * Names never written report false.
     */
    public boolean isPlayerMustLeaveGlobalWar(String name) {
        return preferences.getBoolean(composeKey("playerMustLeaveGlobalWar", name), false);
    }

    /**
     * Starts from the Defaults type, which also serves as the string fallback. A stored string
     * that valueOf rejects leaves that default in place, so an unrecognised value reads as the
     * default type instead of throwing.
     */
    public TouchpadType getTouchpadType() {
        TouchpadType touchpadType = Defaults.defaultTouchpadType();
        String touchpadTypeString = preferences.getString("touchpadType", touchpadType.toString());

        try {
            touchpadType = TouchpadType.valueOf(touchpadTypeString);
        } catch (IllegalArgumentException ignored) {
        }

        return touchpadType;
    }

    public void setAutoscalingEnabled(boolean autoscalingEnabled) {
        preferences.putBoolean("autoscalingEnabled", autoscalingEnabled);
    }

    public void setOverlayWidgetsViewportSize(Size size) {
        preferences.putInt("overlayWidgetsViewportSizeWidth", size.getWidth());
        preferences.putInt("overlayWidgetsViewportSizeHeight", size.getHeight());
    }

    public void setTargetMounts(boolean targetMounts) {
        preferences.putBoolean("targetMounts", targetMounts);
    }

    /**
     * Same scheme as getTargetFriendButtonSize, with its own key and LARGE's number as the
     * fallback.
     */
    public ButtonSize getAttackButtonSize() {
        return ButtonSize.forNumber(preferences.getInt("attackButtonSize", ButtonSize.LARGE.getNumber()));
    }

    /**
     * The fallback comes from Defaults for the given channel, so channels can have different
     * defaults until setTranslate stores a value for them.
     */
    public boolean isTranslate(Channel channel) {
        return preferences.getBoolean(translateKey(channel), Defaults.defaultTranslate(channel));
    }

    public void setBackKeyEnabled(boolean backKeyEnabled) {
        preferences.putBoolean("backKeyEnabled", backKeyEnabled);
    }

    public void setParticleEffectsEnabled(boolean particleEffectsEnabled) {
        preferences.putBoolean("particleEffectsEnabled", particleEffectsEnabled);
    }

    public void setTargetPets(boolean targetPets) {
        preferences.putBoolean("targetPets", targetPets);
    }

    /**
     * Same pattern as getTargetFriendStrategy: 1 is used when unset, and a number with no constant
     * maps to CLOSEST_MONSTER, so the result is never null.
     */
    public CreatureStrategy getAttackCreatureStrategy() {
        CreatureStrategy strategy = CreatureStrategy.forNumber(preferences.getInt("attackCreatureStrategy", 1));

        return strategy == null ? CreatureStrategy.CLOSEST_MONSTER : strategy;
    }

    public void setCentralizeAnnouncements(boolean centralizeAnnouncements) {
        preferences.putBoolean("centralizeAnnouncements", centralizeAnnouncements);
    }

    /**
     * Only flips the flag. The transaction data is written separately through
     * setPendingTransaction.
     */
    public void setPendingPayment(boolean pendingPayment) {
        preferences.putBoolean("pendingPayment", pendingPayment);
    }

    public void setTargetPlayerBlocks(boolean targetPlayerBlocks) {
        preferences.putBoolean("targetPlayerBlocks", targetPlayerBlocks);
    }

    public boolean isAutoFriendlyTargetPartyOnly() {
        return preferences.getBoolean("autoFriendlyTargetPartyOnly", false);
    }

    /**
     * Written only by setRegisterCompleted. It reports false on a fresh or cleared store.
     */
    public boolean isRegisterCompleted() {
        return preferences.getBoolean("registerCompleted", false);
    }

    public boolean isTranslatePrivateMessages() {
        return preferences.getBoolean("translatePrivateMessages", true);
    }

    public void setClickSelfClearsTarget(boolean clickSelfClearsTarget) {
        preferences.putBoolean("clickSelfClearsTarget", clickSelfClearsTarget);
    }

    /**
     * One entry per product, serialized by PurchaseKeys. A second call for the same product
     * overwrites the first.
     */
    public void setPendingStarterPackTransaction(String product, Transaction transaction) {
        String key = composeKey("pendingStarterPackTransaction", product);

        preferences.putString(key, PurchaseKeys.serialize(transaction));
    }

    public void setTeleportEffectEnabled(boolean teleportEffectEnabled) {
        preferences.putBoolean("teleportEffectEnabled", teleportEffectEnabled);
    }

    public boolean isAutoFriendlyTargetPets() {
        return preferences.getBoolean("autoFriendlyTargetPets", false);
    }

    public boolean isRenderSmallerFlags() {
        return preferences.getBoolean("renderSmallerFlags", false);
    }

    public boolean isTranslateTranslatableContent() {
        return preferences.getBoolean("translateTranslatableContent", true);
    }

    public void setClickToUseEnabled(boolean clickToUseEnabled) {
        preferences.putBoolean("clickToUseEnabled", clickToUseEnabled);
    }

    /**
     * Single slot: a new call replaces any pending transaction already stored under this key.
     */
    public void setPendingTransaction(Transaction transaction) {
        String serialized = PurchaseKeys.serialize(transaction);

        preferences.putString("pendingTransaction", serialized);
    }

    /**
     * Overwrites the single shared touchpad position, which is read back by getTouchpadPosition.
     */
    public void setTouchpadPosition(Vector2 touchpadPosition) {
        preferences.putFloat(touchpadKey("X"), touchpadPosition.x);
        preferences.putFloat(touchpadKey("Y"), touchpadPosition.y);
    }

    public boolean isAutoFriendlyTargetSummons() {
        return preferences.getBoolean("autoFriendlyTargetSummons", false);
    }

    /**
     * Mirrors getLeftPaddingPx: the viewport-based fallback from Defaults is used only until
     * setRightPaddingPx stores a value.
     */
    public int getRightPaddingPx(Viewport viewport) {
        return preferences.getInt("rightPaddingPx", Defaults.defaultRightPaddingPx(viewport));
    }

    public boolean isTranslateUsingDeviceLanguage() {
        return preferences.getBoolean("translateUsingDeviceLanguage", true);
    }

    /**
     * Width comes from size.x and height from size.y, each under its own containerKey.
     * getContainerSize needs both of them to return a vector.
     */
    public void setContainerSize(String platform, String type, Vector2 size) {
        preferences.putFloat(containerKey(platform, type, "Width"), size.x);
        preferences.putFloat(containerKey(platform, type, "Height"), size.y);
    }

    public void setPlayerMustLeaveGlobalWar(String name, boolean value) {
        preferences.putBoolean(composeKey("playerMustLeaveGlobalWar", name), value);
    }

    public void setTouchpadSensitivity(float touchpadSensitivity) {
        preferences.putFloat("touchpadSensitivity", touchpadSensitivity);
    }

    /**
     * Falls back to VocationDefaults.DEFAULT_VOCATIONS while unset. The int is returned as stored,
     * without interpretation.
     */
    public int getAutoFriendlyTargetVocations() {
        return preferences.getInt("autoFriendlyTargetVocations", VocationDefaults.DEFAULT_VOCATIONS);
    }

    /**
     * The key is the shortcut's prefix followed by "ShortcutKey", so two ShortcutKey values with
     * the same prefix share one entry. An unset key returns that shortcut's own default value.
     */
    public int getShortcutKey(ShortcutKey shortcutKey) {
        return preferences.getInt(shortcutKey.getPrefix() + "ShortcutKey", shortcutKey.getDefaultValue());
    }

    /**
     * Written only by setTutorialCompleted. It reports false on a fresh or cleared store.
     */
    public boolean isTutorialCompleted() {
        return preferences.getBoolean("tutorialCompleted", false);
    }

    public void setCorrectMissingPixels(boolean correctMissingPixels) {
        preferences.putBoolean("correctMissingPixels", correctMissingPixels);
    }

    /**
     * Stores true under the request-id key. isProcessedTransaction checks only that the key
     * exists.
     */
    public void setProcessedTransaction(Transaction transaction) {
        preferences.putBoolean(processedTransactionKey(transaction), true);
    }

    public void setTouchpadSize(float touchpadSize) {
        preferences.putFloat("touchpadSize", touchpadSize);
    }

    public boolean isAutoSwapPlayers() {
        return preferences.getBoolean("autoSwapPlayers", true);
    }

    public boolean isShowActiveQuests() {
        return preferences.getBoolean("showActiveQuests", false);
    }

    public boolean isUnlockAllContainers() {
        return preferences.getBoolean("unlockAllContainers", false);
    }

    public void setCreatureShadowsEnabled(boolean creatureShadowsEnabled) {
        preferences.putBoolean("creatureShadowsEnabled", creatureShadowsEnabled);
    }

    public void setReceivingExperienceEffectEnabled(boolean receivingExperienceEffectEnabled) {
        preferences.putBoolean("receivingExperienceEffectEnabled", receivingExperienceEffectEnabled);
    }

    /**
     * Stores toString(). getTouchpadType reads it back with valueOf and keeps the default type for
     * any string valueOf rejects.
     */
    public void setTouchpadType(TouchpadType touchpadType) {
        preferences.putString("touchpadType", touchpadType.toString());
    }

    public boolean isCentralizeAnnouncements() {
        return preferences.getBoolean("centralizeAnnouncements", false);
    }

    public boolean isShowAttackButton() {
        return preferences.getBoolean("showAttackButton", true);
    }

    public boolean isUseBiggerMapFont() {
        // The Defaults fallback is used only while setUseBiggerMapFont has not stored a value.
        return preferences.getBoolean("useBiggerMapFont", Defaults.defaultUseBiggerMapFont());
    }

    /**
     * Stored as given, next to lastDailyLogDay. getDailyLogCount returns 0 when unset.
     */
    public void setDailyLogCount(int dailyLogCount) {
        preferences.putInt("dailyLogCount", dailyLogCount);
    }

    public void setRegisterCompleted(boolean registerCompleted) {
        preferences.putBoolean("registerCompleted", registerCompleted);
    }

    /**
     * Overrides the per-channel Defaults fallback that isTranslate uses while the key is unset.
     */
    public void setTranslate(Channel channel, boolean translate) {
        preferences.putBoolean(translateKey(channel), translate);
    }

    public boolean isClickSelfClearsTarget() {
        return preferences.getBoolean("clickSelfClearsTarget", true);
    }

    /**
     * Reads the "show-" key for the channel's code and reports true when it is unset.
     */
    public boolean isShow(Channel channel) {
        return preferences.getBoolean(showKey(channel), true);
    }

    public boolean isWalkAroundObjectsEnabled() {
        // Returns the Defaults value until setWalkAroundObjectsEnabled stores one.
        return preferences.getBoolean("walkAroundObjectsEnabled", Defaults.defaultWalkAroundObjectsEnabled());
    }

    public void setDamageVignetteEnabled(boolean damageVignetteEnabled) {
        preferences.putBoolean("damageVignetteEnabled", damageVignetteEnabled);
    }

    public void setRenderSmallerFlags(boolean renderSmallerFlags) {
        preferences.putBoolean("renderSmallerFlags", renderSmallerFlags);
    }

    public void setTranslatePrivateMessages(boolean translatePrivateMessages) {
        preferences.putBoolean("translatePrivateMessages", translatePrivateMessages);
    }

    /**
     * Both dimension entries for this platform and type must exist, otherwise it returns null. The
     * vector's x is the width and its y the height.
     */
    public Vector2 getContainerSize(String platform, String type) {
        String widthKey = containerKey(platform, type, "Width");
        String heightKey = containerKey(platform, type, "Height");
        return preferences.contains(widthKey) && preferences.contains(heightKey) ?
                new Vector2(preferences.getFloat(widthKey, 0), preferences.getFloat(heightKey, 0)) :
                null;
    }

    public boolean isWalkOverTargetPosition() {
        return preferences.getBoolean("walkOverTargetPosition", false);
    }

    public void setDamagedEffectEnabled(boolean damagedEffectEnabled) {
        preferences.putBoolean("damagedEffectEnabled", damagedEffectEnabled);
    }

    public void setRightPaddingPx(int rightPaddingPx) {
        preferences.putInt("rightPaddingPx", rightPaddingPx);
    }

    public void setTranslateTranslatableContent(boolean translateTranslatableContent) {
        preferences.putBoolean("translateTranslatableContent", translateTranslatableContent);
    }

    public boolean isShowCooldowns() {
        return preferences.getBoolean("showCooldowns", true);
    }

    /**
     * Same rule as getOverlayWidgetsViewportSize, on the widgetsViewportSize keys: a Size only
     * when both dimensions differ from -1, otherwise null.
     */
    public Size getWidgetsViewportSize() {
        int width = preferences.getInt("widgetsViewportSizeWidth", -1);
        int height = preferences.getInt("widgetsViewportSizeHeight", -1);
        return width != -1 && height != -1 ? Size.of(width, height) : null;
    }

    public void setDockedChat(boolean dockedChat) {
        preferences.putBoolean("dockedChat", dockedChat);
    }

    /**
     * Writes the key that getShortcutKey reads. A stored value replaces that shortcut's default.
     */
    public void setShortcutKey(ShortcutKey shortcutKey, int value) {
        preferences.putInt(shortcutKey.getPrefix() + "ShortcutKey", value);
    }

    public void setTranslateUsingDeviceLanguage(boolean translateUsingDeviceLanguage) {
        preferences.putBoolean("translateUsingDeviceLanguage", translateUsingDeviceLanguage);
    }

    public boolean isCorrectMissingPixels() {
        return preferences.getBoolean("correctMissingPixels", true);
    }

    public boolean isShowDeathExperienceLoss() {
        return preferences.getBoolean("showDeathExperienceLoss", false);
    }

    public boolean isZoomEnabled() {
        return preferences.getBoolean("zoomEnabled", true);
    }

    public void setDrawPetsHealthBars(boolean drawPetsHealthBars) {
        preferences.putBoolean("drawPetsHealthBars", drawPetsHealthBars);
    }

    public void setShowActiveQuests(boolean showActiveQuests) {
        preferences.putBoolean("showActiveQuests", showActiveQuests);
    }

    public void setTutorialCompleted(boolean tutorialCompleted) {
        preferences.putBoolean("tutorialCompleted", tutorialCompleted);
    }

    /**
     * Returns 0 until setDailyLogCount stores a value.
     */
    public int getDailyLogCount() {
        return preferences.getInt("dailyLogCount", 0);
    }

    public boolean isShowDetailedItemAttributes() {
        return preferences.getBoolean("showDetailedItemAttributes", true);
    }

    /**
     * A presence test only: it turns true once setLanguage has stored any value, even English, so
     * it separates an explicit choice from getLanguage's fallback.
     */
    public boolean isLanguageSet() {
        return preferences.contains("language");
    }

    public void setExperimentsApplied(boolean experimentsApplied) {
        preferences.putBoolean("experimentsApplied", experimentsApplied);
    }

    public void setShowAttackButton(boolean showAttackButton) {
        preferences.putBoolean("showAttackButton", showAttackButton);
    }

    /**
     * Read by isUnlockAllContainers, which reports false until this stores true.
     */
    public void setUnlockAllContainers(boolean unlockAllContainers) {
        preferences.putBoolean("unlockAllContainers", unlockAllContainers);
    }
}
