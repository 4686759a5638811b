/*
 * Converts between gdx-pay transactions and store product keys. Keys are built from a payment
 * method and a package or pack type, with an apple_ prefix for Apple, and are parsed back into
 * those enums. Transactions are serialized as requestId|identifier|orderId, which parseTransaction
 * reads back.
 */
package purchase;

import com.badlogic.gdx.pay.Transaction;

import shopproto.ProductProto.StarterPack.PackType;

import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;

import java.util.Locale;

public class PurchaseKeys {
	public static Transaction parseTransaction(String serialized) {
		// Splits on a literal pipe. For example, "r1|coins_500|" gives request id r1, identifier
		// coins_500 and a null order id, because split drops trailing empty strings and partAt
		// turns missing or empty parts into null.
		var parts = serialized.split("\\|");
		var requestId = partAt(parts, 0);
		var identifier = partAt(parts, 1);
		var orderId = partAt(parts, 2);
		var transaction = new Transaction();
		transaction.setRequestId(requestId);
		transaction.setIdentifier(identifier);
		transaction.setOrderId(orderId);
		return transaction;
	}

	public static PurchaseState getProduct(Transaction transaction) {
		// Removes the first apple_ and upper-cases the rest, so apple_coins_500 gives COINS_500.
		// An identifier with no matching constant makes valueOf throw IllegalArgumentException.
		return PurchaseState.valueOf(transaction.getIdentifier().replaceFirst("apple_", "").toUpperCase(Locale.ROOT));
	}

	public static PackType getPackType(Transaction transaction) {
		// Also cuts the starter_pack_ prefix by its length, so apple_starter_pack_gold gives GOLD.
		// An identifier shorter than that prefix makes substring throw.
		return PackType.valueOf(transaction.getIdentifier().replaceFirst("apple_", "").substring("starter_pack_".length()).toUpperCase(Locale.ROOT));
	}

	public static String starterPackKey(PaymentMethod payment, PackType packType) {
		return (payment == PaymentMethod.APPLE ? "apple_" : "") + "starter_pack_" + packType.name().toLowerCase(Locale.ROOT);
	}

	public static String productKey(PaymentMethod payment, PurchaseState type) {
		return (payment == PaymentMethod.APPLE ? "apple_" : "") + type.name().toLowerCase(Locale.ROOT);
	}

	private static String partAt(String[] parts, int index) {
		return index >= parts.length ? null : (!parts[index].isEmpty() ? parts[index] : null);
	}

	public static String getRequestOrOrderId(Transaction t) {
		// Returns the request id, or the order id when the request id is null.
		return (t.getRequestId() == null) ? t.getOrderId() : t.getRequestId();
	}

	public static String serialize(Transaction transaction) {
		// Null ids become empty strings, which partAt reads back as null.
		String requestId = (transaction.getRequestId() == null) ? "" : transaction.getRequestId();
		String orderId = (transaction.getOrderId() != null) ? transaction.getOrderId() : "";
		String identifier = transaction.getIdentifier();
		return requestId + "|" + identifier + "|" + orderId;
	}
}
