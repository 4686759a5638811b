/*
 * Holds one store outcome. PurchaseSession builds it with a transaction on success, and with a
 * null transaction and an error on failure or cancel.
 */
package purchase;

import com.badlogic.gdx.pay.Transaction;

public class PurchaseResult {
	private final Transaction transaction;
	private final Throwable error;

	public PurchaseResult(Transaction transaction, Throwable error) {
		this.transaction = transaction;
		this.error = error;
	}

	public Throwable getError() {
		return error;
	}

	public Transaction getTransaction() {
		return transaction;
	}
}
