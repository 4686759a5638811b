/*
 * Unchecked exception with no message; PurchaseSession throws it for an unrequested Android
 * purchase.
 */
package purchase;

public class AlreadyPendingException extends RuntimeException {
	public AlreadyPendingException() {
		super();
	}
}
