/*
 * Pairs an amount with its currency; both fields are final and set only by the constructor.
 */
package purchase;

import protocol.PurchaseProto.Pricing.Currency;

public class Price {
	private final double amount;
	private final Currency currency;

	public Price(double amount, Currency currency) {
		this.amount = amount;
		this.currency = currency;
	}
}
