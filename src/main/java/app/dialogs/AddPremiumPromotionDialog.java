/*
 * Runs a one-shot premium promotion claim for the logged-in account. When the dialog builds its
 * content, it shows a wait message, sends the encrypted login key to the server and registers a
 * handler for the reply. An out-of-sync reply goes to the shared out-of-sync handling. Any other
 * failure replaces the content with a bordered error. Success shows a celebration layout, extends
 * the stored premium days, records the event, resets the promotion time and plays applause.
 * Nothing is sent before buildContent runs.
 */
package app.dialogs;

import graphics.ItemCatalog;

import connection.GameSession;

import network.RequestRegistry.ResponseHandler;

import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.PromotionRequest;
import protocol.ServerMessages.PromotionResponse;
import protocol.ServerMessages.ServerResponse;

import localization.Bundle;
import localization.Clock;

import preferences.AccountData;
import preferences.PreferencesProvider;

import layout.LabelWrappers;
import text.TypingLabelFactory;

import typography.FontLoader;

import assets.AssetProvider;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.github.tommyettinger.textra.Font;
import com.github.tommyettinger.textra.TypingLabel;
import com.google.protobuf.ByteString;

import settings.ActorDecorators;
import settings.PremiumDaysTable;

import screens.ScreenContext;

import widgets.RegionImage;

import core.GameContext;

public class AddPremiumPromotionDialog extends Dialog {

    private final AssetProvider assets;
    private final PreferencesProvider preferencesProvider;
    private final GameSession session;
    /**
     * Created once per dialog and passed to PremiumDaysTable.extend only when the promotion
     * succeeds.
     */
    private final Clock timerKey;

    public AddPremiumPromotionDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
        super(ctx, ui, services);
        this.session = services.getSessionProvider().get();
        this.preferencesProvider = services.getPreferencesProvider().get();
        this.assets = services.getAssetProvider().get();
        this.timerKey = new Clock();
    }

    /**
     * Encrypts the saved login key with the session cipher and copies the bytes into a ByteString
     * for the protobuf message. The reply is matched by the ADD_PREMIUM_WITH_PROMOTION response
     * type, and the handler ends the loading state before building the result view.
     */
    private void sendPromotionRequest() {
        var cipher = session.getCrypto().getCipher();
        var key = preferencesProvider.getSettings().getLoginKey();
        ByteString encryptedKey = ByteString.copyFrom(cipher.encrypt(key));

        session.send(ClientRequest.newBuilder()
            .setPromotion(PromotionRequest.newBuilder()
                .setEncryptedKey(encryptedKey)).build());

        requests.register(new ResponseHandler(ServerResponse.Type.ADD_PREMIUM_WITH_PROMOTION) {
            @Override
            protected void handle(ServerResponse response) {
                setLoading(false);
                showPromotionResult(response.getPromotion());
            }
        });
    }

    private Sound getApplauseSound() {
        return assets.getAudio().getSounds().getSound("applause");
    }

    private void showPromotionResult(PromotionResponse response) {
        // Out of sync is handled before any layout change, so the wait message stays in place
        // while the shared handler takes over.
        if (response.getStatus() == PromotionResponse.Status.OUT_OF_SYNC) {
            ScreenUtils.handleOutOfSync(this, ctx);
            return;
        }

        Skin skin = ctx.getSkin();
        Bundle bundle = new Bundle(ctx, "AddPremiumPromotion");

        Label replyText = new Label(bundle.get("otherError"), skin, "small");
        replyText.setName("otherErrorLabel");
        Actor content = LabelWrappers.wrap(replyText);

        Table root = window.getTable();
        // Removes the wait message added in buildContent, so the result replaces it rather than
        // being appended below it.
        root.clearChildren();

        // Every status other than SUCCESSFUL, not only known failures, ends with the generic
        // bordered error at width 302.
        if (response.getStatus() != PromotionResponse.Status.SUCCESSFUL) {
            root.add(ActorDecorators.withBorder(content)).prefWidth(302).row();
            return;
        }

        showSuccess(root, bundle);
    }

    private void showSuccess(Table root, Bundle bundle) {
        Skin skin = ctx.getSkin();

        ItemCatalog items = assets.getCatalogs().getItemCatalog();
        var fonts = FontLoader.load(ctx, items);
        Font font = fonts.getFont("skinDefault");
        // The {RAINBOW} prefix is a Textra effect tag. skipToTheEnd shows the whole text at once
        // instead of typing it out.
        String congratsText = "{RAINBOW}" + bundle.get("congratulations");
        TypingLabel celebrationLabel = TypingLabelFactory.create(congratsText, font);
        celebrationLabel.skipToTheEnd();

        Label successLabel = new Label(bundle.get("success"), skin, "small");
        successLabel = ActorDecorators.withShadow(successLabel);
        successLabel = LabelWrappers.wrap(successLabel);

        RegionImage premiumStar = new RegionImage(skin.getRegions("default_premium"));
        RegionImage thankYou = new RegionImage(skin.getRegions("thank_you"));

        root.add(celebrationLabel).row();
        root.add(premiumStar).padTop(8f).row();
        root.add(successLabel).prefWidth(302).padTop(4f).row();
        root.add(thankYou).size(68).row();

        // Account changes happen only on the success path. The stored premium-days value is passed
        // through PremiumDaysTable.extend with 60 and the dialog's Clock, an event is recorded,
        // and the promotion time is set to 0.
        AccountData preferences = preferencesProvider.getPreferences();
        long currentTime = preferences.getPremiumDays();
        preferences.setPremiumDays(PremiumDaysTable.extend(timerKey, currentTime, 60));
        preferences.recordEvent(500, "first_premium_promotion");
        preferencesProvider.setPromotionTime(0);

        getApplauseSound().play();
    }

    @Override
    String getTitle() {
        Bundle bundle = new Bundle(ctx, "AddPremiumPromotion");
        return bundle.get("title");
    }

    @Override
    void buildContent(Table table) {
        Bundle bundle = new Bundle(ctx, "AddPremiumPromotion");
        Skin skin = ctx.getSkin();

        Label label = new Label(bundle.get("pleaseWait"), skin, "small");
        label.setName("pleaseWaitLabel");

        table.add(label);
        // The request is sent after the wait label is in place. The response handler later clears
        // that label and calls setLoading(false).
        sendPromotionRequest();
        setLoading(true);
    }

    @Override
    Class<? extends ScreenBase> getReturnScreen() {
        return HomeScreen.class;
    }

    @Override
    Image getHeaderImage() {
        // No header image is shown for this dialog.
        return null;
    }
}
