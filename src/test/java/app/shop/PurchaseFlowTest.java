/*
 * Runs purchases end to end against StandInStore. The first test holds each store reply until
 * answer() runs it. It checks that a second starter pack is refused while one is running, and that
 * the purchase is in the wallet before success is reported. The second test pays for a coin
 * package through ExternalPaymentHandler. It checks that the coins are credited and the
 * transaction is kept as pending. It also checks that restores credit again only until that
 * transaction is marked processed.
 */
package app.shop;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.jupiter.api.Test;

import app.dialogs.ExternalPaymentHandler;
import preferences.PreferencesProvider;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;
import purchase.NotPossibleError;
import purchase.PurchaseSession;
import shopproto.ProductProto.StarterPack.PackType;
import standin.StandInStore;
import store.StoreClient;
import testing.Headless;

class PurchaseFlowTest {
	/**
	 * The stand-in store, answering only when the test says.
	 */
	private static class SlowStore extends StandInStore {
		/**
		 * Written by whichever thread calls install or purchase and read by the polling test
		 * thread, hence volatile.
		 */
		volatile Runnable pending;

		SlowStore() {
			super("GooglePlay");
		}

		@Override
		public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean fetch) {
			// Defers the real install, so nothing reaches the observer until answer runs it.
			pending = () -> SlowStore.super.install(observer, config, fetch);
		}

		@Override
		public void purchase(String identifier) {
			pending = () -> SlowStore.super.purchase(identifier);
		}

		/**
		 * Clears pending before running it, so a purchase requested during the run can set a new
		 * pending action without being wiped.
		 */
		void answer() {
			var answer = pending;
			pending = null;
			answer.run();
		}
	}

	/**
	 * Polls every 10 ms for up to 300 tries, about three seconds, then asserts once more, so a
	 * timeout fails on the still-false condition.
	 */
	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(done.getAsBoolean());
	}

	@Test
	void aStarterPackWaitsForTheStoreRefusesASecondPurchaseAndIsRecordedBeforeSuccess() throws Exception {
		var store = new SlowStore();
		store.setPaying(true);
		var wallet = new StoreClient(new PreferencesProvider(Headless.preferences("flow")).getPreferences());
		var flow = new PurchaseFlow(new PurchaseSession(store), wallet);
		var events = new Array<String>();
		flow.purchase(PackType.GOLD, new PurchaseFlow.PurchaseCallback() {
			public void onSuccess(Transaction purchase) {
				events.add("success " + purchase.getIdentifier() + " after " + wallet.getPurchases().size + " recorded");
			}

			public void failed(Throwable error) {
				events.add("failed " + error);
			}
		});
		// Releasing the install lets the flow ask the store for the gold pack, which the await
		// below sees as a new pending action.
		store.answer();
		await(() -> store.pending != null);
		// The gold purchase is still waiting on the store here, so this second purchase is
		// expected to fail with NotPossibleError.
		flow.purchase(PackType.BRONZE, new PurchaseFlow.PurchaseCallback() {
			public void onSuccess(Transaction purchase) {
				events.add("second succeeded");
			}

			public void failed(Throwable error) {
				events.add(error instanceof NotPossibleError ? "second refused" : "second " + error);
			}
		});
		store.answer();
		await(() -> events.size == 2);
		// The refusal comes first because it happens before the store answers, and the success
		// text shows that one purchase was already in the wallet when onSuccess ran.
		assertEquals("[second refused, success starter_pack_gold after 1 recorded]", events.toString());
	}

	@Test
	void aPaidCoinPackageIsCreditedKeptPendingAndRestoredOnlyWhileNotProcessed() {
		var context = Headless.context();
		var provider = new PreferencesProvider(Headless.preferences("coins"));
		var store = new StandInStore("GooglePlay");
		store.setPaying(true);
		var wallet = new StoreClient(provider.getPreferences());
		var stage = new Stage(new ScreenViewport(), Headless.batch());
		var handler = new ExternalPaymentHandler(new PurchaseSession(store), wallet, context, provider.getSettings(), null, stage);
		var done = new Array<String>();
		// The handler is expected to credit 500 transferable coins at once and save the
		// transaction as pending.
		handler.purchase(PurchaseState.COINS_500, () -> done.add("bought"));
		assertEquals(500, provider.getPreferences().getTransferableCoins());
		var pending = provider.getSettings().getPendingTransaction();
		assertEquals("coins_500", pending.getIdentifier());

		// Restoring a package with no pending purchase is expected to credit nothing and skip its
		// callback.
		handler.restore(PurchaseState.COINS_1500, () -> done.add("nothing"));
		// Restoring the pending package credits it again: 500 + 500 = 1000.
		handler.restore(PurchaseState.COINS_500, () -> done.add("restored"));
		assertEquals(1000, provider.getPreferences().getTransferableCoins());
		// Once that same transaction is marked processed, restoring it credits nothing and skips
		// the callback.
		provider.getSettings().setProcessedTransaction(pending);
		handler.restore(PurchaseState.COINS_500, () -> done.add("processed"));
		assertEquals(1000, provider.getPreferences().getTransferableCoins());
		// Only the purchase and the first matching restore ran their callbacks.
		assertEquals("[bought, restored]", done.toString());
	}
}
