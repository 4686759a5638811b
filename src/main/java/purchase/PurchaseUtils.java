package purchase;

import localization.Language;

import localization.TextTemplates;

import com.badlogic.gdx.utils.Array;

import shopproto.ProductProto.StarterPack.PackType;

import protocol.PurchaseProto.Pricing.Currency;
import protocol.PurchaseProto.PurchaseEntry;
import protocol.PurchaseProto.PurchaseEntry.ExternalPurchase;
import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;
import protocol.PurchaseProto.PurchaseEntry.PurchaseState;

public class PurchaseUtils {
	public static int coinAmount(PurchaseState type) {
		// Only the five coin packages have amounts; any other type throws IllegalStateException.
		return switch(type) {
			case COINS_150 -> 150;
			case COINS_500 -> 500;
			case COINS_1500 -> 1500;
			case COINS_3000 -> 3000;
			case COINS_10000 -> 10000;
			default -> throw new IllegalStateException("Package type not supported: " + type);
		};
	}

	/**
	 * Returns a new Array with the same items in the same order, so changing the copy leaves the
	 * input untouched.
	 */
	public static Array<PaymentMethod> copyPaymentTypes(Array<PaymentMethod> array, Language language) {
		var newArray = new Array<PaymentMethod>();
		for(var item : array) {
			newArray.add(item);
		}
		return newArray;
	}

	public static String formatPrice(double amount, Currency currency) {
		// Formats with two decimals through TextTemplates. EURO uses the pattern "%.2f EUR",
		// BRAZILIAN_REAL uses "R$%.2f", and any other currency uses a $ prefix.
		return switch(currency) {
			case EURO -> TextTemplates.format("%.2f EUR", amount);
			case BRAZILIAN_REAL -> TextTemplates.format("R$%.2f", amount);
			default -> TextTemplates.format("$%.2f", amount);
		};
	}

	public static double priceOf(PackType packType) {
		// BRONZE costs 2.99, GOLD costs 9.99, and any other pack gives 0.0.
		return switch(packType) {
			case BRONZE -> 2.99;
			case GOLD -> 9.99;
			default -> 0.0;
		};
	}

	/**
	 * What a starter pack costs: its price, in US dollars as the stores list it.
	 */
	public static Price getCurrencyCode(PackType packType) {
		return new Price(priceOf(packType), Currency.US_DOLLAR);
	}

	public static PaymentMethod paymentTypeFromName(String storeName) {
		// Names are matched exactly and case-sensitively; a null storeName throws
		// NullPointerException.
		if (storeName.equals("GooglePlay")) return PaymentMethod.GOOGLE_PLAY;
		else if (storeName.equals("AppleiOS")) return PaymentMethod.APPLE;
		else return PaymentMethod.UNKNOWN_PAYMENT_TYPE;
	}

	public static String externalCheckoutUrl(ExternalPurchase external) {
		// Only PicPay and Steam id types produce a URL; any other type throws
		// IllegalStateException.
		return switch(external.getIdType()) {
			case PICPAY_ID -> "https://app.picpay.com/checkout/" + external.getPicpay().getCheckoutId();
			case STEAM_ID -> "https://store.steampowered.com/checkout/approvetxn/" + external.getSteam().getTxnId() + "/?returnurl=https://www.studio.example/paid";
			default -> throw new IllegalStateException("Unsupported external ID: " + external);
		};
	}

	public static boolean isExternal(PurchaseEntry entry) {
		// XSOLLA counts as neither store nor external; every other non-store method is external.
		return !isStore(entry) && entry.getPaymentMethod() != PaymentMethod.XSOLLA;
	}

	public static boolean isStore(PurchaseEntry entry) {
		return entry.getPaymentMethod() == PaymentMethod.GOOGLE_PLAY || entry.getPaymentMethod() == PaymentMethod.APPLE;
	}
}
