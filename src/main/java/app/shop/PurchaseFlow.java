/*
 * Drives a starter-pack purchase through a purchase session by re-posting checks to the
 * application loop. purchase installs the session and waits until it reports installed, then
 * starts the purchase. It keeps re-posting until a pending result arrives. Results go to the
 * callback, and a success also records the pack's currency code in the store client. The small
 * private methods forward to one another, so each posted runnable repeats the same checks.
 */
package app.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;

import shopproto.ProductProto.StarterPack.PackType;
import store.StoreClient;
import purchase.NotPossibleError;
import purchase.PurchaseResult;
import purchase.PurchaseSession;
import purchase.PurchaseUtils;

public class PurchaseFlow {

    private final PurchaseSession session;
    private final StoreClient wallet;

    /**
     * Each purchase call ends in at most one of these two calls. It gets neither while the session
     * stays uninstalled or the result stays pending.
     */
    public interface PurchaseCallback {

        void onSuccess(Transaction purchaseData);

        void failed(Throwable error);
    }

    private void continuePurchase(PackType product, PurchaseCallback callback) {
        performPurchase(product, callback);
    }

    private void runWhenReady(Runnable action, PurchaseCallback callback) {
        runWhenConnected(action, callback);
    }

    private void deliver(PackType product, PurchaseCallback callback) {
        deliverTransaction(product, callback);
    }

    /**
     * Fails with NotPossibleError if a purchase is already in progress, rather than starting a
     * second one.
     */
    private void performPurchase(PackType product, PurchaseCallback callback) {
        if (session.isPurchasing()) {
            callback.failed(new NotPossibleError());
        } else {
            session.purchaseStarterPack(product);
            deliverTransaction(product, callback);
        }
    }

    /**
     * A session error fails the callback immediately. While the session is not installed, the
     * check is re-posted and repeats until one of the other branches applies.
     */
    private void runWhenConnected(Runnable action, PurchaseCallback callback) {
        if (session.getError() != null) {
            callback.failed(session.getError());
        } else if (!session.isInstalled()) {
            Gdx.app.postRunnable(() -> runWhenReady(action, callback));
        } else {
            action.run();
        }
    }

    /**
     * A null result means the purchase is still pending, so the check is re-posted. An error
     * result fails the callback; otherwise the purchase is recorded and the transaction is passed
     * to onSuccess.
     */
    private void deliverTransaction(PackType product, PurchaseCallback callback) {
        PurchaseResult result = session.takePendingResult();
        if (result == null) {
            Gdx.app.postRunnable(() -> deliver(product, callback));
        } else if (result.getError() != null) {
            callback.failed(result.getError());
        } else {
            wallet.recordPurchase(PurchaseUtils.getCurrencyCode(product));
            callback.onSuccess(result.getTransaction());
        }
    }

    public void purchase(PackType product, PurchaseCallback callback) {
        session.install();
        runWhenConnected(() -> continuePurchase(product, callback), callback);
    }

    public PurchaseFlow(PurchaseSession session, StoreClient wallet) {
        this.session = session;
        this.wallet = wallet;
    }
}
