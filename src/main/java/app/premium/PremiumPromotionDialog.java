/*
 * Shows a timed premium promotion with a live countdown, a coin offer with badges, and buttons to
 * add premium or close. build creates the dialog and the countdown label, so it must run before
 * show, which uses both. show starts a tick loop. Each tick recomputes the remaining time from the
 * session's promotion end and the clock, then re-posts itself through Gdx.app.postRunnable until
 * the label leaves the stage. The add-premium button starts a PromotionTimer, and the close button
 * hides the dialog and calls the listener.
 */
package app.premium;

import app.dialogs.AddPremiumPromotionDialog;
import app.dialogs.PromotionTimer;
import app.dialogs.ScreenBase;
import app.ui.ButtonLayout;
import app.ui.CoinBadges;
import app.ui.RewardActors;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import layout.LabelWrappers;
import core.GameContext;
import java.util.concurrent.TimeUnit;
import localization.Bundle;
import localization.Clock;
import localization.Colors;
import preferences.PreferencesProvider;
import purchase.PurchaseRegistry;
import settings.ActorDecorators;
import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.CountdownLabel;
import widgets.DialogWindow;
import widgets.Effects;
import widgets.PremiumButton;
import widgets.RegionImage;

public class PremiumPromotionDialog {
    private final GameContext context;
    private final PreferencesProvider session;
    private final PurchaseRegistry shop;
    private final PromotionListener listener;
    private final Clock clock;
    /**
     * Both fields stay null until build runs.
     */
    private DialogWindow dialog;
    private CountdownLabel timeLabel;

    public PremiumPromotionDialog(GameContext context, PreferencesProvider session, PurchaseRegistry shop, PromotionListener listener) {
        this(context, session, shop, listener, new Clock());
    }

    /**
     * The stage is taken from the dialog at click time and handed to PromotionTimer as a supplier.
     * If start(500) returns true, the listener is asked to open AddPremiumPromotionDialog;
     * otherwise nothing more happens here.
     */
    private void onAddPremium() {
        Stage stage = dialog.getStage();
        PromotionTimer promotionTimer = new PromotionTimer(context, () -> stage, session, shop, listener::onOpenScreen);
        if (promotionTimer.start(500)) {
            listener.onOpenScreen(AddPremiumPromotionDialog.class);
        }
    }

    /**
     * Runs one tick; it is the target of the posted runnable.
     */
    private void scheduleTick(final CountdownLabel timeLabel, final long promotionEnd) {
        tick(timeLabel, promotionEnd);
    }

    // Updates the countdown and re-posts itself every frame until the label leaves the stage
    private void tick(final CountdownLabel timeLabel, final long promotionEnd) {
        // A label with no stage means the dialog was closed or removed, and returning here is what
        // ends the loop; without this check, the runnable would re-post itself on every frame
        // indefinitely.
        if (timeLabel.getStage() == null) {
            return;
        }
        // Remaining time is in milliseconds and goes negative after the end. toSeconds truncates
        // it, so 90,500 ms becomes 90 seconds before the int cast.
        long remaining = promotionEnd - clock.now();
        // When updateCountdown returns true, the label flashes the warning color, fades back to
        // white over 0.75 seconds, and pulses.
        if (timeLabel.updateCountdown((int) TimeUnit.MILLISECONDS.toSeconds(remaining))) {
            timeLabel.setColor(Colors.WARNING);
            timeLabel.addAction(Actions.color(Color.WHITE, 0.75f));
            timeLabel.addAction(Effects.pulse(0.5f, 6, 2.0f));
        }
        // postRunnable runs the lambda on the render thread before a later frame, so each tick
        // schedules the next one rather than blocking.
        Gdx.app.postRunnable(() -> scheduleTick(timeLabel, promotionEnd));
    }

    public void build() {
        Skin skin = context.getSkin();
        Bundle bundle = new Bundle(context, "PremiumPromotion");
        dialog = new DialogWindow(bundle.get("title"), skin);
        dialog.setName("premiumPromotionDialog");
        Table table = dialog.getContentTable();

        Label promotionEndsLabel = new Label(bundle.get("promotionEnds"), skin, "small");
        promotionEndsLabel = LabelWrappers.wrap(promotionEndsLabel);
        timeLabel = new CountdownLabel(skin, "default");
        timeLabel.setName("premiumPromotionTimeLabel");
        Label promotionLabel = new Label(bundle.get("promotion"), skin, "small");
        promotionLabel = ActorDecorators.decorate(promotionLabel);

        // Seconds until the promotion ends, then truncated to whole hours. For example,
        // 190,800,000 ms becomes 190,800 s and then 53 hours, which is passed to CoinBadges.fill.
        long promotionEndRemaining = TimeUnit.MILLISECONDS.toSeconds(session.getPromotionEnd() - clock.now());
        long badgeTime = TimeUnit.SECONDS.toHours(promotionEndRemaining);

        Table badgeTable = new Table();
        CoinBadges.fill(1000, 50, (int) badgeTime, context, badgeTable);
        // The coin label shows 500, is wrapped with the badge table, and then gets the shop-coin
        // icon.
        Actor coinsLabel = new Label(Integer.toString(500), skin, "small");
        coinsLabel = CoinBadges.wrap(coinsLabel, badgeTable);
        coinsLabel = RewardActors.coinsWithBadge(coinsLabel, context, RewardActors.CoinType.SHOP_COINS);

        Label benefitsLabel = new Label(bundle.get("benefits"), skin, "tiny");
        Label addPremiumLabel = new Label(bundle.get("addPremium"), skin, "small");
        PremiumButton addPremiumButton = new PremiumButton(skin);
        // ButtonLayout arranges the coin label and caption inside the premium button before the
        // button is added to the table.
        ButtonLayout.layout(coinsLabel, addPremiumLabel, addPremiumButton, skin);
        addPremiumButton.setName("addPremiumButton");
        Actor closeButton = ButtonFactory.createCloseButton(bundle.get("close"), skin);
        closeButton.setName("closeButton");

        // Rows are added top to bottom: end notice, countdown, promotion text, premium image,
        // benefits, add button, close button.
        table.add(promotionEndsLabel).prefWidth(302).row();
        table.add(timeLabel).padTop(4).row();
        table.add(LabelWrappers.wrap(promotionLabel)).prefWidth(302).padTop(4).row();
        table.add(new RegionImage(skin.getRegions("default_premium"))).padTop(4).row();
        table.add(LabelWrappers.wrap(benefitsLabel)).prefWidth(302).padTop(4).row();
        table.add(addPremiumButton).padTop(4).row();
        table.add(closeButton).padTop(4);

        addPremiumButton.addListener(new ClickAction() {
            @Override
            public void onClick() {
                onAddPremium();
            }
        });

        // Hides the dialog first, then tells the listener.
        closeButton.addListener(new ClickAction() {
            @Override
            public void onClick() {
                dialog.hide();
                listener.onClose();
            }
        });
    }

    /**
     * The promotion end is read from the session when show is called, and the first tick runs at
     * once after the dialog is on the stage, so the label has a stage and the loop continues.
     */
    public void show(Stage stage) {
        dialog.show(stage);
        tick(timeLabel, session.getPromotionEnd());
    }

    PremiumPromotionDialog(GameContext context, PreferencesProvider session, PurchaseRegistry shop, PromotionListener listener, Clock clock) {
        this.context = context;
        this.session = session;
        this.shop = shop;
        this.listener = listener;
        this.clock = clock;
    }

    /**
     * onOpenScreen receives the screen class to switch to; onClose is called when the close button
     * is clicked.
     */
    public interface PromotionListener {
        void onOpenScreen(Class<? extends ScreenBase> screenClass);

        void onClose();
    }
}
