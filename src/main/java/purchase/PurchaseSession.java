/*
 * Wraps one ExtendedPurchaseManager, registers a consumable offer for every package and starter
 * pack, and turns the store's asynchronous observer callbacks into results the caller polls.
 * install must run first: it builds the offers and hands the manager an observer that writes
 * error, pendingResult, restoredTransactions and the purchasing flag. purchasePackage and
 * purchaseStarterPack set purchasing and start a store purchase. takePendingResult and
 * takeRestoredTransactions each return the stored value once and then clear it.
 */
package purchase;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import shopproto.ProductProto.StarterPack.PackType;

import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;

import settings.BooleanProvider;
import settings.ProductCatalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseSession {
	private final ExtendedPurchaseManager manager;
	private final BooleanProvider<Boolean> androidCheck;

	private Throwable error;
	private boolean installed;
	private boolean purchasing;
	private PurchaseResult pendingResult;
	private List<PurchaseResult> restoredTransactions;

	public PurchaseSession(ExtendedPurchaseManager manager) {
		// The default check reads Gdx.app each time it is called, not once at construction.
		this(manager, () -> Gdx.app.getType() == Application.ApplicationType.Android);
	}

	private void onPurchase(Transaction transaction) {
		// On Android, a purchase that arrives while none was started throws
		// AlreadyPendingException out of the observer callback. On other platforms it is accepted
		// as a normal result.
		if(!purchasing && androidCheck.get()) {
			throw new AlreadyPendingException();
		}
		purchasing = false;
		// A new result overwrites any result that has not yet been taken.
		pendingResult = new PurchaseResult(transaction, null);
	}

	private void onRestore(Transaction[] transactions) {
		var list = new ArrayList<PurchaseResult>(transactions.length);
		for(var transaction : transactions) {
			list.add(new PurchaseResult(transaction, null));
		}
		// Replaces any unread restore list; an empty array gives an empty list, not null.
		restoredTransactions = list;
	}

	public PurchaseResult takePendingResult() {
		var result = pendingResult;
		// Clearing makes each result readable once; null means nothing has arrived since the last
		// take.
		pendingResult = null;
		return result;
	}

	public List<PurchaseResult> takeRestoredTransactions() {
		var list = restoredTransactions;
		restoredTransactions = null;
		return list;
	}

	public void dispose() {
		manager.dispose();
	}

	public Throwable getError() {
		return error;
	}

	public String getStoreName() {
		return manager.storeName();
	}

	public void install() {
		// The local flag only stops a second install call; isInstalled asks the manager instead,
		// so the two can differ.
		if(installed) return;
		installed = true;

		// The store name picks the key prefix. Any name other than GooglePlay or AppleiOS gives
		// UNKNOWN_PAYMENT_TYPE and therefore unprefixed keys.
		PaymentMethod payment = PurchaseUtils.paymentTypeFromName(getStoreName());

		var config = new PurchaseManagerConfig();
		for(var type : PurchaseState.values()) {
			// UNKNOWN_PACKAGE_TYPE is skipped, so only real packages become offers.
			if(type == PurchaseState.UNKNOWN_PACKAGE_TYPE) continue;
			var identifier = PurchaseKeys.productKey(payment, type);
			config.addOffer(
				new Offer()
				.setIdentifier(identifier)
				.setType(OfferType.CONSUMABLE)
			);
		}

		for(var packType : ProductCatalog.kinds) {
			var identifier = PurchaseKeys.starterPackKey(payment, packType);
			config.addOffer(
				new Offer()
				.setIdentifier(identifier)
				.setType(OfferType.CONSUMABLE)
			);
		}

		PurchaseObserver observer = new PurchaseObserver() {
			// Success needs no handling here, because isInstalled reads the manager directly.
			@Override
			public void handleInstall() {}

			@Override
			public void handleInstallError(Throwable error) {
				PurchaseSession.this.error = error;
			}

			@Override
			public void handlePurchase(Transaction transaction) {
				PurchaseSession.this.onPurchase(transaction);
			}

			@Override
			public void handlePurchaseCanceled() {
				purchasing = false;
				// A cancel becomes a result carrying a PurchaseException and no transaction.
				pendingResult = new PurchaseResult(null, new PurchaseException());
			}

			@Override
			public void handlePurchaseError(Throwable error) {
				purchasing = false;
				pendingResult = new PurchaseResult(null, error);
			}

			@Override
			public void handleRestore(Transaction[] transactions) {
				PurchaseSession.this.onRestore(transactions);
			}

			@Override
			public void handleRestoreError(Throwable error) {
				// A restore failure becomes a one-element list holding the error, so
				// takeRestoredTransactions reports it the same way as a restore.
				PurchaseSession.this.restoredTransactions = Collections.singletonList(new PurchaseResult(null, error));
			}
		};

		manager.install(observer, config, true);
	}

	public boolean isInstalled() {
		return manager.installed();
	}

	public boolean isPurchasing() {
		return purchasing;
	}

	public void purchaseStarterPack(PackType packType) {
		// The flag is set before calling the manager, so onPurchase accepts the callback even if
		// the store responds at once.
		this.purchasing = true;
		var payment = PurchaseUtils.paymentTypeFromName(getStoreName());
		manager.purchase(PurchaseKeys.starterPackKey(payment, packType));
	}

	public void purchasePackage(PurchaseState type) {
		this.purchasing = true;
		var payment = PurchaseUtils.paymentTypeFromName(getStoreName());
		manager.purchase(PurchaseKeys.productKey(payment, type));
	}

	public void restorePurchases() {
		manager.purchaseRestore();
	}

	public void purchaseById(String storeId) {
		manager.purchaseById(storeId);
	}

	PurchaseSession(ExtendedPurchaseManager manager, BooleanProvider<Boolean> androidCheck) {
		this.manager = manager;
		this.androidCheck = androidCheck;
	}
}
