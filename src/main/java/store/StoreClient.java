/*
 * Keeps a record of this session's purchase prices and adds bought coins to the account.
 */
package store;

import com.badlogic.gdx.utils.Array;

import preferences.AccountData;
import purchase.Price;

/**
 * The player's wallet: the coins bought go to the account, each starter pack bought is recorded.
 */
public class StoreClient {
	private final AccountData account;
	private final Array<Price> purchases = new Array<>();

	public StoreClient(AccountData account) {
		this.account = account;
	}

	public void recordPurchase(Price price) {
		// Keeps the price in memory only; crediting the coins is a separate call.
		purchases.add(price);
	}

	/**
	 * What was bought in this session.
	 */
	public Array<Price> getPurchases() {
		// Returns the live array, not a copy: entries added later show up in it, and changes made
		// by the caller change it.
		return purchases;
	}

	public void creditCoins(int coins) {
		account.addTransferableCoins(coins);
	}
}
