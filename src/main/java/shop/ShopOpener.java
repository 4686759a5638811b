/*
 * Builds the shop window's table each time build runs: a coins line, one row per starter pack and
 * one row per coin package. Starter packs go through PurchaseFlow, which reports back only by
 * setting a status notice. Coin packages go through ExternalPaymentHandler, whose buy and restore
 * both rebuild the window when done, so the coins line shows the new count. Every row has three
 * cells, which matches the colspan of 3 on the coins line.
 */
package shop;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.dialogs.ExternalPaymentHandler;
import app.shop.PurchaseFlow;
import app.shop.RewardListFactory;
import app.shop.StarterPackLabelBuilder;
import app.ui.ErrorText;
import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import localization.Bundle;
import localization.TextTemplates;
import model.Notice;
import protocol.PurchaseProto.Pricing.Currency;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;
import purchase.PurchaseUtils;
import units.Unit;
import widgets.ButtonFactory;
import widgets.ClickAction;

/**
 * The shop window: the starter packs, bought through the app store, and the coin packages, bought
 * and restored in the external payment dialog.
 */
public class ShopOpener extends Unit {
	private final Game game;

	public ShopOpener(Game game) {
		super(game.getContext(), game.getState(), "shop", ButtonId.SHOP_BUTTON_ID);
		this.game = game;
	}

	@Override
	protected void build(Table content) {
		var skin = context.getSkin();
		var bundle = new Bundle(context, "Shop");
		var settings = game.getSettings();
		var assets = game.getAssetProvider();
		// Read from the preferences at build time, so this line changes only on a rebuild.
		var coins = new Label(TextTemplates.format(bundle.get("coins"), game.getPreferencesProvider().getPreferences().getTransferableCoins()), skin, "small");
		coins.setName("coinsLabel");
		content.add(coins).colspan(3).left().row();

		// One flow, label builder and reward factory are made per build and shared by all starter
		// pack buttons.
		var flow = new PurchaseFlow(game.getPurchaseSession(), game.getWallet());
		var labels = new StarterPackLabelBuilder(state, context, settings, assets);
		var rewards = new RewardListFactory(state, context, settings, assets);
		for(var pack : assets.getData().getStarterPacks()) {
			var label = labels.build(pack.getRecord(), pack.getPremiumDays());
			label.setName("starterPackLabel");
			content.add(label).left();
			content.add(rewards.buildList(pack.getRecord()));
			var price = PurchaseUtils.formatPrice(PurchaseUtils.priceOf(pack.getKind()), Currency.US_DOLLAR);
			var buy = ButtonFactory.create(TextTemplates.format(bundle.get("buy"), price), skin);
			// Names come from the pack kind, so GOLD gives "buy_gold".
			buy.setName("buy_" + pack.getKind().name().toLowerCase());
			buy.addListener(new ClickAction() {
				@Override
				public void onClick() {
					// These callbacks only set the status notice; they do not rebuild the window.
					flow.purchase(pack.getKind(), new PurchaseFlow.PurchaseCallback() {
						@Override
						public void onSuccess(Transaction purchaseData) {
							state.setStatus(new Notice(bundle.get("bought"), Notice.Severity.INFO));
						}

						@Override
						public void failed(Throwable error) {
							state.setStatus(new Notice(ErrorText.forPurchase(error, context), Notice.Severity.ERROR));
						}
					});
				}
			});
			content.add(buy).row();
		}

		var payments = new ExternalPaymentHandler(game.getPurchaseSession(), game.getWallet(), context, settings,
			game.getSession(), game.getHudStage());
		// Every PurchaseState except UNKNOWN_PACKAGE_TYPE becomes a row, so a new value shows up
		// here with no change to this code.
		for(var coinPackage : PurchaseState.values()) {
			if(coinPackage == PurchaseState.UNKNOWN_PACKAGE_TYPE) continue;
			content.add(new Label(TextTemplates.format(bundle.get("coinPackage"), PurchaseUtils.coinAmount(coinPackage)), skin, "small")).left();
			var key = coinPackage.name().toLowerCase();
			var buy = ButtonFactory.create(bundle.get("buyCoins"), skin);
			buy.setName("buy_" + key);
			buy.addListener(new ClickAction() {
				@Override
				public void onClick() {
					// refresh is passed as the completion callback, so the window and its coin
					// count are rebuilt after the payment.
					payments.purchase(coinPackage, ShopOpener.this::refresh);
				}
			});
			var restore = ButtonFactory.create(bundle.get("restore"), skin);
			restore.setName("restore_" + key);
			restore.addListener(new ClickAction() {
				@Override
				public void onClick() {
					payments.restore(coinPackage, ShopOpener.this::refresh);
				}
			});
			content.add(buy);
			content.add(restore).row();
		}
	}
}
