/*
 * Lists the social media platforms the player can follow and records a follow with the server.
 * Building the content asks the server which platforms are already followed, then replaces the
 * wait message with one button per known platform, disabled where already followed. Clicking a
 * button opens the platform page in the browser, shows a separate please-wait window held in the
 * dialog field, and sends a follow request. The reply replaces that window's content with a result
 * and a close button. On success, the stored premium days are extended through PremiumDaysTable,
 * and closing navigates to this dialog class again.
 */
package app.dialogs;

import network.RequestRegistry.ResponseHandler;

import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.FollowRequest;
import protocol.ServerMessages.FollowResponse;
import protocol.ServerMessages.FollowedMediaResponse;
import protocol.ServerMessages.GetFollowedRequest;
import protocol.ServerMessages.ServerResponse;
import protocol.SocialMediaMessages.SocialMedia.SocialMediaType;

import connection.GameSession;

import localization.Bundle;
import localization.Browser;
import localization.Clock;
import localization.EnumLabels;

import preferences.AccountData;
import preferences.PreferencesProvider;

import layout.LabelWrappers;

import settings.ActorDecorators;
import settings.PremiumDaysTable;

import screens.ScreenContext;

import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.DialogWindow;
import widgets.PremiumButton;
import widgets.TextButton;

import core.GameContext;

import java.util.Locale;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.google.protobuf.ByteString;

public class FollowSocialMediaDialog extends Dialog {


    private final GameSession session;
    private final PreferencesProvider preferencesProvider;
    /**
     * Created once per dialog and passed to PremiumDaysTable.extend after a successful follow.
     */
    private final Clock timerKey;
    /**
     * Set by showLoading and read by showFollowResult, so the follow reply relies on showLoading
     * having run first. followPlatform ensures this by calling it before sending.
     */
    private DialogWindow dialog;

    public FollowSocialMediaDialog(GameContext ctx, ScreenContext ui, ScreenServices services) {
        super(ctx, ui, services);
        this.session = services.getSessionProvider().get();
        this.preferencesProvider = services.getPreferencesProvider().get();
        this.timerKey = new Clock();
    }

    private void followPlatform(SocialMediaType platform) {
        // The browser opens before the request is sent, so the page opens even if the server later
        // reports an error.
        Browser.open(getPlatformUrl(platform));
        showLoading();

        var cipher = session.getCrypto().getCipher();
        var key = preferencesProvider.getSettings().getLoginKey();
        ByteString encryptedKey = ByteString.copyFrom(cipher.encrypt(key));

        session.send(ClientRequest.newBuilder()
            .setFollow(FollowRequest.newBuilder()
                .setEncryptedKey(encryptedKey)
                .setMedia(platform)).build());

        // Unlike the followed-media handler, this one does not call setLoading(false). The reply
        // is shown in the separate window, not in the dialog's own table.
        requests.register(new ResponseHandler(ServerResponse.Type.FOLLOW_SOCIAL_MEDIA) {
            @Override
            protected void handle(ServerResponse response) {
                showFollowResult(response.getFollow());
            }
        });
    }

    private PremiumButton createMediaButton(SocialMediaType platform, boolean followed) {
        Skin skin = ctx.getSkin();
        String buttonName = EnumLabels.getEnumName(platform);

        Label label = new Label(buttonName, skin);
        // The lower-cased enum name chooses the skin region and, with the MediaButton suffix, the
        // actor name. For example, a constant named TWITCH gives region twitch and name
        // twitchMediaButton.
        Image image = new Image(skin.getRegion(platform.name().toLowerCase(Locale.ROOT)));

        PremiumButton button = new PremiumButton(skin);
        button.setContents(label, image);
        button.setName(platform.name().toLowerCase(Locale.ROOT) + "MediaButton");
        // Platforms that are already followed stay visible but disabled.
        button.setEnabled(!followed);

        button.addListener(new ClickAction() {
            @Override
            public void onClick() {
                followPlatform(platform);
            }
        });

        return button;
    }

    private void requestFollowedMedia() {
        var cipher = session.getCrypto().getCipher();
        var key = preferencesProvider.getSettings().getLoginKey();
        ByteString encryptedKey = ByteString.copyFrom(cipher.encrypt(key));

        session.send(ClientRequest.newBuilder()
            .setGetFollowed(GetFollowedRequest.newBuilder()
                .setEncryptedKey(encryptedKey)).build());

        requests.register(new ResponseHandler(ServerResponse.Type.GET_FOLLOWED_SOCIAL_MEDIAS) {
            @Override
            protected void handle(ServerResponse response) {
                setLoading(false);
                showFollowedMedia(response.getFollowedMedia());
            }
        });
    }

    private String getPlatformUrl(SocialMediaType platform) {
        // Each supported platform maps to a fixed page. Any other value, including UNKNOWN, throws
        // IllegalStateException; showFollowedMedia never builds a button for UNKNOWN, so that
        // value never reaches here.
        switch (platform) {
            case YOUTUBE:
                return "https://www.youtube.com/@ExampleGameChannel";
            case INSTAGRAM:
                return "https://www.instagram.com/examplegame/";
            case TWITCH:
                return "https://www.twitch.tv/examplegame";
            case TIKTOK:
                return "https://www.tiktok.com/@examplegame";
            default:
                throw new IllegalStateException("Unknown social media: " + platform);
        }
    }

    private void showFollowResult(FollowResponse response) {
        if (response.getStatus() == FollowResponse.Status.OUT_OF_SYNC) {
            ScreenUtils.handleOutOfSync(this, ctx);
            return;
        }

        Bundle bundle = new Bundle(ctx, "FollowSocialMediaDialog");
        Skin skin = ctx.getSkin();
        // Every status other than SUCCESSFUL counts as an error, which selects the otherError text
        // and the error style.
        boolean error = response.getStatus() != FollowResponse.Status.SUCCESSFUL;
        String key = error ? "otherError" : "successful";
        Label label = new Label(bundle.get(key), skin, "small");
        ActorDecorators.applyErrorStyle(error, label);
        label.setName("responseLabel");

        Table table = dialog.getTable();
        table.clearChildren();

        TextButton button = ButtonFactory.create(bundle.get("close"), skin);
        button.setName("closeFollowSocialMediaDialogButton");
        table.add(LabelWrappers.wrap(label)).prefWidth(302).row();
        table.add(button).padTop(4);

        button.addListener(new ClickAction() {
            @Override
            public void onClick() {
                dialog.hide();
                // Only a successful follow navigates to this dialog class again on close. After an
                // error, closing just hides the window.
                if (!error) {
                    navigateTo(FollowSocialMediaDialog.class);
                }
            }
        });

        // The premium-days extension runs as soon as the success result is shown, not when the
        // close button is clicked.
        if (!error) {
            scheduleCooldown();
        }
    }

    private void showFollowedMedia(FollowedMediaResponse response) {
        if (response.getStatus() == FollowedMediaResponse.Status.OUT_OF_SYNC) {
            ScreenUtils.handleOutOfSync(this, ctx);
            return;
        }

        Bundle bundle = new Bundle(ctx, "FollowSocial");
        Skin skin = ctx.getSkin();
        Label otherErrorLabel = new Label(bundle.get("otherError"), skin, "small");
        otherErrorLabel.setName("otherErrorLabel");
        Actor otherError = LabelWrappers.wrap(otherErrorLabel);

        // Clears the dialog's own table, removing the wait label added in buildContent.
        Table root = window.getTable();
        root.clearChildren();

        if (response.getStatus() != FollowedMediaResponse.Status.SUCCESSFUL) {
            root.add(ActorDecorators.withBorder(otherError)).prefWidth(302).row();
            return;
        }

        Label label = new Label(bundle.get("followUs"), skin, "small");
        Actor content = LabelWrappers.wrap(label);
        Actor shadowLabel = ActorDecorators.withShadow(content);
        root.add(shadowLabel).prefWidth(302).row();

        // Buttons follow the enum declaration order. For each type, contains() scans the followed
        // list returned by the server.
        for (SocialMediaType type : SocialMediaType.values()) {
            if (type != SocialMediaType.UNKNOWN) {
                boolean followed = response.getMediaTypesList().contains(type);
                PremiumButton mediaButton = createMediaButton(type, followed);
                root.add(mediaButton).padTop(4).row();
            }
        }
    }

    private void showLoading() {
        Bundle bundle = new Bundle(ctx, "FollowSocialMediaDialog");
        Skin skin = ctx.getSkin();
        String title = bundle.get("title");
        dialog = new DialogWindow(title, skin);
        Actor label = new Label(bundle.get("pleaseWait"), skin, "small");
        dialog.getContentTable().add(label).row();
        dialog.show(stage);
    }

    private void scheduleCooldown() {
        AccountData preferences = preferencesProvider.getPreferences();
        long currentTime = preferences.getPremiumDays();
        // Uses the currently stored premium-days value as the base and stores the result of
        // PremiumDaysTable.extend with the dialog's Clock and 1.
        preferences.setPremiumDays(PremiumDaysTable.extend(timerKey, currentTime, 1));
    }

    @Override
    String getTitle() {
        Bundle bundle = new Bundle(ctx, "FollowSocial");
        return bundle.get("title");
    }


    @Override
    void buildContent(Table table) {
        Bundle bundle = new Bundle(ctx, "FollowSocial");
        Skin skin = ctx.getSkin();

        Label label = new Label(bundle.get("pleaseWait"), skin, "small");

        table.add(label);
        // The followed-media reply calls setLoading(false) and then fills this table with the
        // platform buttons.
        requestFollowedMedia();
        setLoading(true);
    }

    @Override
    Class<? extends ScreenBase> getReturnScreen() {
        return HomeScreen.class;
    }

    @Override
    Image getHeaderImage() {
        return null;
    }
}
