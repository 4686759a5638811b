/*
 * Checked exception with no message; PurchaseSession uses it to report a canceled purchase.
 */
package purchase;

public class PurchaseException extends Exception {
	public PurchaseException() {
		super();
	}
}
