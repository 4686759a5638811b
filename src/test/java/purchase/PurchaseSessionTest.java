/*
 * Drives PurchaseSession against a test store that either pays for or cancels each purchase,
 * covering install, purchases, the take methods, restore and a registry that spans several
 * sessions. Results reach the session through the store's observer, and the session holds each one
 * until a take method hands it out, once only. Every session is installed before anything is
 * bought.
 */
package purchase;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

import org.junit.jupiter.api.Test;

import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;
import settings.ProductCatalog;
import shopproto.ProductProto.StarterPack.PackType;
import standin.StandInStore;

class PurchaseSessionTest {
	/**
	 * The supplier tells the session whether it runs on Android, and that changes what happens to
	 * a purchase it did not request.
	 */
	private static PurchaseSession session(StandInStore store, boolean android) {
		var session = new PurchaseSession(store, () -> android);
		session.install();
		return session;
	}

	@Test
	void installsEveryPackageAndStarterPackAsAnOfferUnderTheStoreKey() {
		// With the iOS store name, every key the session uses gets the apple_ prefix, as the loop
		// below checks.
		var store = new StandInStore(PurchaseManagerConfig.STORE_NAME_IOS_APPLE);
		store.setPaying(true);
		var session = session(store, false);
		assertTrue(session.isInstalled());
		assertNull(session.getError());
		for(var type : PurchaseState.values()) {
			if(type == PurchaseState.UNKNOWN_PACKAGE_TYPE) continue;
			session.purchasePackage(type);
			// takePendingResult clears the result it returns, so each pass of the loop sees only
			// its own purchase.
			var transaction = session.takePendingResult().getTransaction();
			assertEquals("apple_" + type.name().toLowerCase(), transaction.getIdentifier());
			assertEquals(type, PurchaseKeys.getProduct(transaction));
		}
		for(var pack : ProductCatalog.kinds) {
			session.purchaseStarterPack(pack);
			assertEquals(pack, PurchaseKeys.getPackType(session.takePendingResult().getTransaction()));
		}
	}

	@Test
	void keepsTheInstallError() {
		var failure = new GdxPayException("store unavailable");
		// This store reports an install error instead of installing, and getError then returns
		// that same exception object.
		var session = new PurchaseSession(new StandInStore("GooglePlay") {
			@Override
			public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean fetch) {
				observer.handleInstallError(failure);
			}
		}, () -> false);
		session.install();
		assertSame(failure, session.getError());
	}

	@Test
	void handsOutEachPurchaseResultOnce() {
		var store = new StandInStore("GooglePlay");
		var session = session(store, false);

		session.purchasePackage(PurchaseState.COINS_500);
		// A store that does not pay ends the purchase at once as cancelled, so nothing stays in
		// progress and the result holds a PurchaseException and no transaction.
		assertFalse(session.isPurchasing());
		var cancelled = session.takePendingResult();
		assertInstanceOf(PurchaseException.class, cancelled.getError());
		assertNull(cancelled.getTransaction());
		assertNull(session.takePendingResult());

		session.purchaseStarterPack(PackType.UNKNOWN_PACK);
		// UNKNOWN_PACK fails with a GdxPayException rather than a cancellation.
		assertInstanceOf(GdxPayException.class, session.takePendingResult().getError());

		store.setPaying(true);
		session.purchaseStarterPack(PackType.GOLD);
		assertEquals("starter_pack_gold", session.takePendingResult().getTransaction().getIdentifier());
	}

	@Test
	void aPurchaseNobodyStartedThrowsOnAndroidOnly() {
		var store = new StandInStore("GooglePlay");
		store.setPaying(true);
		// With the Android flag true, purchaseById throws AlreadyPendingException; with false, the
		// same id is bought and its result handed out.
		assertThrows(AlreadyPendingException.class, () -> session(store, true).purchaseById("coins_150"));

		var desktop = session(store, false);
		desktop.purchaseById("coins_150");
		assertEquals("coins_150", desktop.takePendingResult().getTransaction().getIdentifier());
	}

	@Test
	void restoreGivesTheTransactionsOrTheError() {
		var store = new StandInStore("GooglePlay");
		var session = session(store, false);
		session.restorePurchases();
		// A restore with nothing bought gives an empty list rather than null, and the next take
		// gives null.
		assertTrue(session.takeRestoredTransactions().isEmpty());
		assertNull(session.takeRestoredTransactions());

		store.setPaying(true);
		session.purchasePackage(PurchaseState.COINS_150);
		session.restorePurchases();
		var restored = session.takeRestoredTransactions();
		assertEquals(1, restored.size());
		assertEquals("coins_150", restored.get(0).getTransaction().getIdentifier());

		var failure = new GdxPayException("offline");
		// This store keeps the observer from install so that its restore can report an error,
		// which comes back as the only entry of the restored list rather than being thrown.
		var failing = new PurchaseSession(new StandInStore("GooglePlay") {
			private PurchaseObserver observer;

			@Override
			public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean fetch) {
				this.observer = observer;
			}

			@Override
			public void purchaseRestore() {
				observer.handleRestoreError(failure);
			}
		}, () -> false);
		failing.install();
		failing.restorePurchases();
		assertSame(failure, failing.takeRestoredTransactions().get(0).getError());
	}

	@Test
	void registryKeepsOrderPropagatesIdsAndDisposes() {
		var google = new StandInStore("GooglePlay");
		var apple = new StandInStore("AppleiOS");
		google.setPaying(true);
		apple.setPaying(true);
		var googleSession = session(google, false);
		var appleSession = session(apple, false);
		var registry = PurchaseRegistryBuilder.create()
			.addProduct(PaymentMethod.XSOLLA)
			.addHandler(PaymentMethod.APPLE, appleSession)
			.addHandler(PaymentMethod.GOOGLE_PLAY, googleSession)
			.addProduct(PaymentMethod.XSOLLA)
			.build();
		// Products keep the order in which they were first added, a method added twice appears
		// once, and each handler also adds its own method.
		assertEquals("[XSOLLA, APPLE, GOOGLE_PLAY]", registry.getProducts().toString());
		assertSame(appleSession, registry.getHandlers().get(PaymentMethod.APPLE));

		// propagateId reaches every handler, and each session gets a result with that identifier.
		registry.propagateId("coins_3000");
		assertEquals("coins_3000", googleSession.takePendingResult().getTransaction().getIdentifier());
		assertEquals("coins_3000", appleSession.takePendingResult().getTransaction().getIdentifier());

		registry.disposeAll();
		assertFalse(google.installed());
		assertFalse(apple.installed());
	}
}
