/*
 * Decides whether a promotion purchase may go on. start checks the promotion's end against the
 * clock, then the sum of both coin kinds against the price. When the coins fall short it builds
 * and shows a dialog saying so, with a shop button only when the purchase registry lists products,
 * and returns false.
 */
package app.dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.function.Consumer;
import java.util.function.Supplier;

import core.GameContext;
import layout.LabelWrappers;
import localization.Bundle;
import localization.Clock;
import preferences.PreferencesProvider;
import purchase.PurchaseRegistry;
import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.DialogWindow;

/**
 * Starts the premium promotion's purchase: it goes on while the promotion runs and the player has
 * the coins; without them the player is told, and may go to the shop where stores sell coins.
 */
public class PromotionTimer {
	private final GameContext context;
	private final Supplier<Stage> stage;
	private final PreferencesProvider preferences;
	private final PurchaseRegistry registry;
	/**
	 * Opens a screen by its class; the shop button passes ShopDialog to it.
	 */
	private final Consumer<Class<? extends ScreenBase>> openScreen;
	private final Clock clock = new Clock();

	public PromotionTimer(GameContext context, Supplier<Stage> stage, PreferencesProvider preferences,
			PurchaseRegistry registry, Consumer<Class<? extends ScreenBase>> openScreen) {
		this.context = context;
		this.stage = stage;
		this.preferences = preferences;
		this.registry = registry;
		this.openScreen = openScreen;
	}

	/**
	 * True when the purchase at that price may go on.
	 */
	public boolean start(int price) {
		// An end time equal to now already counts as over, and no dialog is shown in that case.
		if(preferences.getPromotionEnd() <= clock.now()) return false;
		var account = preferences.getPreferences();
		// Both coin kinds count together: 300 transferable and 200 non-transferable cover a price
		// of 500 but not 501.
		if(account.getTransferableCoins() + account.getNonTransferableCoins() >= price) return true;

		var bundle = new Bundle(context, "PromotionTimer");
		var dialog = new DialogWindow(bundle.get("title"), context.getSkin());
		dialog.setName("notEnoughCoinsDialog");
		dialog.getContentTable().add(LabelWrappers.wrap(new Label(bundle.get("notEnoughCoins"), context.getSkin(), "small"))).prefWidth(302f);
		if(registry.getProducts().notEmpty()) {
			var shop = ButtonFactory.create(bundle.get("shop"), context.getSkin());
			shop.setName("goToShopButton");
			shop.addListener(new ClickAction() {
				@Override
				public void onClick() {
					dialog.hide();
					// The dialog is hidden before the shop screen opens.
					openScreen.accept(ShopDialog.class);
				}
			});
			dialog.button(shop);
		}
		dialog.button(ButtonFactory.create(bundle.get("close"), context.getSkin()));
		// The stage is fetched only now, when the dialog is actually shown.
		dialog.show(stage.get());
		return false;
	}
}
