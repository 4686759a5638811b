/*
 * Checked exception with neither message nor cause; only its type signals the failure.
 */
package purchase;

public class PurchaseCheckException extends Exception {

	public PurchaseCheckException() {
		super();
	}

}
