/*
 * Callback that receives a purchase Result; Result is an empty marker interface.
 */
package purchase;

public interface PurchaseListener {
	public interface Result {}
	void onResult(Result result);
}
