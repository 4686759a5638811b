/*
 * A gdx-pay PurchaseManager that can also start a purchase by raw store identifier.
 */
package purchase;

import com.badlogic.gdx.pay.PurchaseManager;

public interface ExtendedPurchaseManager extends PurchaseManager {
	void purchaseById(String identifier);
}
