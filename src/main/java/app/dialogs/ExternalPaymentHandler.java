/*
 * Drives an in-app store purchase or restore behind a progress dialog. Both entry points install
 * the purchase session and show the dialog first. They then poll by reposting a check with
 * Gdx.app.postRunnable, first until the session is installed or reports an error, then until a
 * purchase result or a list of restored transactions is available. On iOS, results also pass
 * through PurchaseSync. A successful transaction is stored as pending, the coins for its product
 * are credited through the store client, and the dialog closes. Any error replaces the dialog
 * content with a title, a message and a back button.
 */
package app.dialogs;

import app.ui.ErrorText;

import protocol.PurchaseProto.PurchaseEntry.PurchaseState;

import localization.Bundle;
import localization.EnumLabels;

import purchase.NotPossibleError;
import purchase.PurchaseCheckException;
import purchase.PurchaseKeys;
import purchase.PurchaseResult;
import purchase.PurchaseSession;
import purchase.PurchaseUtils;

import layout.LabelWrappers;

import sync.PurchaseSync;

import connection.GameSession;

import settings.ActorDecorators;
import settings.SettingsStore;

import java.util.List;

import widgets.ButtonFactory;
import widgets.ClickAction;
import widgets.DialogWindow;
import widgets.TextButton;

import store.StoreClient;

import core.GameContext;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Shows the external payment dialog and drives a purchase or restore through
 * the purchase session, checking again on every frame until the session has
 * installed or delivered a result.
 */
public class ExternalPaymentHandler {

    private final SettingsStore userAccount;
    private final PurchaseSession purchaseBackend;
    private final PurchaseSync purchaseSync;
    private final GameContext gameContext;
    private final Stage stage;
    /**
     * Decides whether results are also sent through purchaseSync. It is fixed at construction.
     */
    private final boolean isIos;
    private final StoreClient storeClient;

    public ExternalPaymentHandler(
        PurchaseSession purchaseBackend,
        StoreClient storeClient,
        GameContext gameContext,
        SettingsStore userAccount,
        GameSession session,
        Stage stage
    ) {
        // Derives the iOS flag from the running libGDX application type. The package-private
        // constructor lets callers pass the flag directly instead.
        this(purchaseBackend, storeClient, gameContext, userAccount, session, stage,
            Gdx.app.getType() == Application.ApplicationType.iOS
        );
    }

    ExternalPaymentHandler(
        PurchaseSession purchaseBackend,
        StoreClient storeClient,
        GameContext gameContext,
        SettingsStore userAccount,
        GameSession session,
        Stage stage,
        boolean isIos
    ) {
        this.purchaseBackend = purchaseBackend;
        this.storeClient = storeClient;
        this.gameContext = gameContext;
        this.userAccount = userAccount;
        this.stage = stage;
        // Each handler owns its own PurchaseSync, bound to the given session.
        this.purchaseSync = new PurchaseSync(session);
        this.isIos = isIos;
    }

    /**
     * Opens the external payment dialog and starts the purchase of the given
     * product once the purchase session is installed.
     */
    public void purchase(PurchaseState product, Runnable onSuccess) {
        // The dialog is already on the stage with the installing message before the install state
        // is first checked.
        var dialog = showExternalPaymentDialog();

        // onSuccess also serves as the install-failure callback, so it runs when the user leaves
        // the install error with the back button.
        handleInstallState(
            dialog,
            () -> continuePurchase(dialog, product, onSuccess),
            onSuccess
        );
    }

    /**
     * Same flow as purchase, but once installed it requests restored purchases and looks for an
     * unprocessed transaction of the given product.
     */
    public void restore(PurchaseState product, Runnable onSuccess) {
        var dialog = showExternalPaymentDialog();

        handleInstallState(
            dialog,
            () -> runRestore(product, dialog, onSuccess),
            onSuccess
        );
    }

    private void continuePurchase(
        DialogWindow dialog,
        PurchaseState product,
        Runnable onSuccess
    ) {
        startPurchase(dialog, product, onSuccess);
    }

    private void runRestore(
        PurchaseState product,
        DialogWindow dialog,
        Runnable onSuccess
    ) {
        startRestore(product, dialog, onSuccess);
    }

    private DialogWindow showExternalPaymentDialog() {
        // install() is called on every dialog open. handleInstallState then waits on isInstalled
        // or getError.
        purchaseBackend.install();

        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        Skin skin = gameContext.getSkin();
        // The title suffix is the enum field name of the payment type matched from the store name.
        var type = PurchaseUtils.paymentTypeFromName(purchaseBackend.getStoreName());
        String provider = EnumLabels.getFieldName(type.getValueDescriptor());
        String title = bundle.get("title") + " " + provider;

        DialogWindow dialog = new DialogWindow(title, skin);
        dialog.setName("externalPaymentDialog");

        showProgress(dialog, bundle.get("installing"));
        dialog.show(stage);

        return dialog;
    }

    private void showProgress(DialogWindow dialog, String text) {
        Skin skin = gameContext.getSkin();

        Label label = new Label(text, skin, "small");
        label = LabelWrappers.wrap(label);

        // Before show() the dialog has no stage, so the label goes into the content table;
        // afterwards the whole table is replaced. The first call, from showExternalPaymentDialog,
        // takes the first branch, and later progress updates take the second.
        Table root = dialog.getStage() == null ? dialog.getContentTable() : dialog.getTable();

        root.clearChildren();
        root.add(label).prefWidth(302).row();
    }

    private void showInstallError(DialogWindow dialog, Runnable onSuccess) {
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        // Only reached when getError() is non-null, so getMessage() always has an error to read.
        String message = purchaseBackend.getError().getMessage();
        showFinishDialog(dialog, bundle.get("installError"), message, onSuccess);
    }

    private void showPurchaseError(DialogWindow dialog, Throwable error, Runnable onSuccess) {
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        String message = ErrorText.forPurchase(error, gameContext);

        showFinishDialog(dialog, bundle.get("purchaseError"), message, onSuccess);
    }

    private void showRestoreError(DialogWindow dialog, Throwable error, Runnable onSuccess) {
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        String message = ErrorText.forRestore(error, gameContext);

        showFinishDialog(dialog, bundle.get("restoreError"), message, onSuccess);
    }

    private void showFinishDialog(
        DialogWindow dialog,
        String title,
        String error,
        Runnable onSuccess
    ) {
        Skin skin = gameContext.getSkin();
        Label titleLabel = new Label(title, skin, "small");
        Label errorLabel = new Label(error, skin, "small");
        Actor titleActor = ActorDecorators.withBorder(LabelWrappers.wrap(titleLabel));
        Actor errorActor = LabelWrappers.wrap(errorLabel);

        titleActor.setName("finishLabel");
        errorActor.setName("finishErrorLabel");

        // Clears the whole table, including any progress label, so the title, the message and the
        // back button are the only content.
        Table root = dialog.getTable();

        root.clearChildren();
        root.add(titleActor).prefWidth(302).row();
        root.add(errorActor).prefWidth(302).row();
        root.add(createBackButton(dialog, onSuccess)).padTop(4f);
    }

    private TextButton createBackButton(DialogWindow dialog, Runnable onSuccess) {
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        Skin skin = gameContext.getSkin();
        TextButton back = ButtonFactory.create(bundle.get("back"), skin);
        back.setName("backButton");

        // Hides the dialog first, then runs the callback. Because every finish dialog uses this
        // button, the callback runs after errors as well as after success.
        back.addListener(new ClickAction() {
            @Override
            public void onClick() {
                dialog.hide();
                onSuccess.run();
            }
        });

        return back;
    }

    /**
     * An error wins over installation: if getError() is set, the install error is shown even when
     * isInstalled() would be true. There is no attempt limit; the check reposts itself every frame
     * until one of the two states is reached.
     */
    private void handleInstallState(
        DialogWindow dialog,
        Runnable onInstalled,
        Runnable onFailed
    ) {
        if (purchaseBackend.getError() != null) {
            showInstallError(dialog, onFailed);
            return;
        }

        if (!purchaseBackend.isInstalled()) {
            // Not installed yet; check again on the next frame.
            Gdx.app.postRunnable(() -> retryInstallState(dialog, onInstalled, onFailed));
            return;
        }

        onInstalled.run();
    }

    private void startPurchase(DialogWindow dialog, PurchaseState product, Runnable onSuccess) {
        // A purchase already in progress is reported as NotPossibleError, and no second purchase
        // is started.
        if (purchaseBackend.isPurchasing()) {
            showPurchaseError(dialog, new NotPossibleError(), onSuccess);
            return;
        }

        purchaseBackend.purchasePackage(product);
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        // The progress text switches to purchasing, and the first poll runs immediately within
        // this same call.
        showProgress(dialog, bundle.get("purchasing"));

        handlePendingResult(dialog, onSuccess);
    }

    private void startRestore(PurchaseState product, DialogWindow dialog, Runnable onSuccess) {
        purchaseBackend.restorePurchases();
        Bundle bundle = new Bundle(gameContext, "ExternalPayment");
        showProgress(dialog, bundle.get("restoring"));

        handleRestoredTransactions(product, dialog, onSuccess);
    }

    /**
     * Re-entry point for the posted runnable; it runs the same pending-result check again.
     */
    private void retryPendingResult(DialogWindow dialog, Runnable onSuccess) {
        handlePendingResult(dialog, onSuccess);
    }

    private void retryRestoredTransactions(
        PurchaseState product,
        DialogWindow dialog,
        Runnable onSuccess
    ) {
        handleRestoredTransactions(product, dialog, onSuccess);
    }

    /**
     * Re-entry point for the posted runnable; it runs the same install-state check again.
     */
    private void retryInstallState(
        DialogWindow dialog,
        Runnable onInstalled,
        Runnable onFailed
    ) {
        handleInstallState(dialog, onInstalled, onFailed);
    }

    private void handlePendingResult(DialogWindow dialog, Runnable onSuccess) {
        // takePendingResult returns null until the store has answered. Each null schedules another
        // check for the next frame.
        var result = purchaseBackend.takePendingResult();

        if (result == null) {
            Gdx.app.postRunnable(() -> retryPendingResult(dialog, onSuccess));
            return;
        }

        // Syncing happens before the error check, so on iOS failed results are synced too.
        if (isIos) purchaseSync.syncResult(result);

        if (result.getError() != null) {
            showPurchaseError(dialog, result.getError(), onSuccess);
            return;
        }

        finishPurchase(dialog, result.getTransaction(), onSuccess);
    }

    private void handleRestoredTransactions(
        PurchaseState product,
        DialogWindow dialog,
        Runnable onSuccess
    ) {
        // A null list means the restore is still running. An empty list counts as a finished
        // restore and goes on to matching, which then yields a PurchaseCheckException.
        List<PurchaseResult> results = purchaseBackend.takeRestoredTransactions();

        if (results == null) {
            Gdx.app.postRunnable(() -> retryRestoredTransactions(product, dialog, onSuccess));
            return;
        }

        if (isIos) purchaseSync.syncResults(results);

        // Exactly one result is picked. An error in it is shown under the restore error title
        // rather than the purchase one.
        var result = findMatchingRecord(product, results);

        if (result.getError() != null) {
            showRestoreError(dialog, result.getError(), onSuccess);
            return;
        }

        finishPurchase(dialog, result.getTransaction(), onSuccess);
    }

    /**
     * Scans records in order, and the first record carrying an error is returned at once, even if
     * a later record would match. Otherwise a record matches when its transaction is purchased,
     * its identifier equals the product key for this store's payment type, and the account has not
     * processed it. For example, [purchased other product, purchased matching unprocessed] returns
     * the second record. With no match, the result has a null transaction and a
     * PurchaseCheckException.
     */
    private PurchaseResult findMatchingRecord(PurchaseState product, List<PurchaseResult> records) {
        var type = PurchaseUtils.paymentTypeFromName(purchaseBackend.getStoreName());
        String productKey = PurchaseKeys.productKey(type, product);

        for (var result : records) {
            if (result.getError() != null) {
                return result;
            }

            var transaction = result.getTransaction();

            if (transaction.isPurchased()
                && productKey.equals(transaction.getIdentifier())
                && !userAccount.isProcessedTransaction(transaction)) {
                return result;
            }
        }

        var error = new PurchaseCheckException();

        return new PurchaseResult(null, error);
    }

    private void finishPurchase(DialogWindow dialog, Transaction transaction, Runnable onSuccess) {
        // The transaction is stored as pending before the coins are credited, so it is already
        // recorded if a later step throws.
        userAccount.setPendingTransaction(transaction);

        // The coin amount comes from the product read back from the transaction, not from the
        // product the caller asked for.
        PurchaseState product = PurchaseKeys.getProduct(transaction);

        var coinAmount = PurchaseUtils.coinAmount(product);

        storeClient.creditCoins(coinAmount);

        dialog.hide();
        onSuccess.run();
    }
}
