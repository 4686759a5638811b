/*
 * Pins the string keys that link store product identifiers to package and starter pack enums, plus
 * the price, coin and payment helpers of PurchaseUtils. Keys get an apple_ prefix for the Apple
 * method only and are read back by parsing that identifier, and a transaction turns into a string
 * and back without losing its ids.
 */
package purchase;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.pay.Transaction;

import org.junit.jupiter.api.Test;

import protocol.PurchaseProto.Pricing.Currency;
import protocol.PurchaseProto.PurchaseEntry;
import protocol.PurchaseProto.PurchaseEntry.ExternalPurchase;
import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;
import shopproto.ProductProto.StarterPack.PackType;

class PurchaseKeysTest {
	/**
	 * Sets only the identifier, which is enough for the key parsers below because they read
	 * nothing else.
	 */
	private static Transaction transaction(String identifier) {
		var transaction = new Transaction();
		transaction.setIdentifier(identifier);
		return transaction;
	}

	@Test
	void transactionSurvivesSerialization() {
		var transaction = transaction("coins_500");
		transaction.setRequestId("req");
		transaction.setOrderId("order");
		var back = PurchaseKeys.parseTransaction(PurchaseKeys.serialize(transaction));
		assertEquals("req", back.getRequestId());
		assertEquals("coins_500", back.getIdentifier());
		assertEquals("order", back.getOrderId());

		// Request and order ids that were never set come back as null, not as empty strings.
		var bare = PurchaseKeys.parseTransaction(PurchaseKeys.serialize(transaction("coins_500")));
		assertNull(bare.getRequestId());
		assertNull(bare.getOrderId());
		assertEquals("coins_500", bare.getIdentifier());
	}

	@Test
	void keysAndTheirReverse() {
		// Apple keys are the plain key with apple_ in front; Google Play and an unknown method
		// both get no prefix, so GOLD gives starter_pack_gold.
		assertEquals("apple_starter_pack_bronze", PurchaseKeys.starterPackKey(PaymentMethod.APPLE, PackType.BRONZE));
		assertEquals("starter_pack_gold", PurchaseKeys.starterPackKey(PaymentMethod.GOOGLE_PLAY, PackType.GOLD));
		assertEquals("coins_10000", PurchaseKeys.productKey(PaymentMethod.UNKNOWN_PAYMENT_TYPE, PurchaseState.COINS_10000));
		// Parsing removes the prefix, so apple_coins_1500 gives COINS_1500, and coins_42, which
		// matches no package, throws IllegalArgumentException.
		assertEquals(PurchaseState.COINS_1500, PurchaseKeys.getProduct(transaction("apple_coins_1500")));
		assertEquals(PackType.BRONZE, PurchaseKeys.getPackType(transaction("apple_starter_pack_bronze")));
		assertThrows(IllegalArgumentException.class, () -> PurchaseKeys.getProduct(transaction("coins_42")));
	}

	@Test
	void coinsPricesAndPaymentTypes() {
		// The amount is the number in the constant's name, 3000 for COINS_3000; the unknown
		// package throws instead of returning zero.
		assertEquals(3000, PurchaseUtils.coinAmount(PurchaseState.COINS_3000));
		assertThrows(IllegalStateException.class, () -> PurchaseUtils.coinAmount(PurchaseState.UNKNOWN_PACKAGE_TYPE));

		// The currency decides the layout: the euro code goes after the amount, the real and
		// dollar symbols go before it, and all three cases show two decimals, so 1.5 becomes
		// $1.50.
		assertEquals("2.99 EUR", PurchaseUtils.formatPrice(PurchaseUtils.priceOf(PackType.BRONZE), Currency.EURO));
		assertEquals("R$9.99", PurchaseUtils.formatPrice(PurchaseUtils.priceOf(PackType.GOLD), Currency.BRAZILIAN_REAL));
		assertEquals("$1.50", PurchaseUtils.formatPrice(1.5, Currency.US_DOLLAR));

		// Store names must match exactly, so the lower-case "googleplay" is unknown.
		assertEquals(PaymentMethod.GOOGLE_PLAY, PurchaseUtils.paymentTypeFromName("GooglePlay"));
		assertEquals(PaymentMethod.APPLE, PurchaseUtils.paymentTypeFromName("AppleiOS"));
		assertEquals(PaymentMethod.UNKNOWN_PAYMENT_TYPE, PurchaseUtils.paymentTypeFromName("googleplay"));
	}

	@Test
	void externalCheckoutAndPaymentKinds() {
		var picpay = ExternalPurchase.newBuilder().setIdType(ExternalPurchase.IdType.PICPAY_ID)
			.setPicpay(ExternalPurchase.PicPay.newBuilder().setCheckoutId("c1")).build();
		// The id type decides which sub-message supplies the checkout id; an entry with no id type
		// set throws.
		assertEquals("https://app.picpay.com/checkout/c1", PurchaseUtils.externalCheckoutUrl(picpay));
		var steam = ExternalPurchase.newBuilder().setIdType(ExternalPurchase.IdType.STEAM_ID)
			.setSteam(ExternalPurchase.Steam.newBuilder().setTxnId("t9")).build();
		assertTrue(PurchaseUtils.externalCheckoutUrl(steam).startsWith("https://store.steampowered.com/checkout/approvetxn/t9/"));
		assertThrows(IllegalStateException.class, () -> PurchaseUtils.externalCheckoutUrl(ExternalPurchase.getDefaultInstance()));

		var apple = PurchaseEntry.newBuilder().setPaymentMethod(PaymentMethod.APPLE).build();
		var xsolla = PurchaseEntry.newBuilder().setPaymentMethod(PaymentMethod.XSOLLA).build();
		var steamEntry = PurchaseEntry.newBuilder().setPaymentMethod(PaymentMethod.STEAM).build();
		// Store and external are separate tests, and a method can pass neither, as the second
		// entry built above shows.
		assertTrue(PurchaseUtils.isStore(apple));
		assertFalse(PurchaseUtils.isExternal(apple));
		assertFalse(PurchaseUtils.isStore(xsolla));
		assertFalse(PurchaseUtils.isExternal(xsolla));
		assertTrue(PurchaseUtils.isExternal(steamEntry));
	}
}
