/*
 * Purchases go through purchase to purchaseById, which records paid transactions that
 * purchaseRestore replays while paying is set.
 */
package standin;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import purchase.ExtendedPurchaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for an app store (Google Play, Apple), used when no real store is present. It installs
 * the offers it is given and reports to the PurchaseObserver as a store does, but no money is
 * taken: every purchase is cancelled and a restore finds nothing, unless a test calls setPaying.
 */
public class StandInStore implements ExtendedPurchaseManager {
	private final String storeName;
	private PurchaseObserver observer;
	private PurchaseManagerConfig config;
	private boolean paying;
	private final List<Transaction> paid = new ArrayList<>();

	public StandInStore(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * For tests only: from now on purchases are paid and restores return them.
	 */
	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	@Override
	public String storeName() {
		return storeName;
	}

	@Override
	public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
		this.observer = observer;
		this.config = config;
		observer.handleInstall();
	}

	@Override
	public boolean installed() {
		return observer != null;
	}

	@Override
	public void dispose() {
		observer = null;
		config = null;
	}

	@Override
	public void purchase(String identifier) {
		if(config.getOffer(identifier) == null) {
			observer.handlePurchaseError(new GdxPayException("Unknown offer: " + identifier));
			return;
		}
		purchaseById(identifier);
	}

	@Override
	public void purchaseById(String identifier) {
		if(!paying) {
			observer.handlePurchaseCanceled();
			return;
		}
		var transaction = new Transaction();
		transaction.setIdentifier(identifier);
		transaction.setStoreName(storeName);
		transaction.setOrderId(UUID.randomUUID().toString());
		transaction.setRequestId(UUID.randomUUID().toString());
		transaction.setPurchaseTime(new Date());
		paid.add(transaction);
		observer.handlePurchase(transaction);
	}

	@Override
	public void purchaseRestore() {
		observer.handleRestore(paying ? paid.toArray(new Transaction[0]) : new Transaction[0]);
	}

	@Override
	public Information getInformation(String identifier) {
		// Every identifier gives UNAVAILABLE here, while real gdx-pay stores return fetched price
		// details for known offers.
		return Information.UNAVAILABLE;
	}
}
