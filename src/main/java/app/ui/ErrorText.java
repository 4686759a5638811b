/*
 * Maps a purchase or restore failure to localized text by its exception type, falling back to a
 * store error template filled with the exception's message.
 */
package app.ui;

import core.GameContext;
import localization.Bundle;
import localization.TextTemplates;
import purchase.NotPossibleError;
import purchase.PurchaseCheckException;
import purchase.PurchaseException;

/**
 * The player's text for what went wrong in a purchase or restore.
 */
public class ErrorText {
	public static String forPurchase(Throwable error, GameContext context) {
		var bundle = new Bundle(context, "ErrorText");
		// The checks run in order and the first match wins; any other exception gets the store
		// error text.
		if(error instanceof NotPossibleError) return bundle.get("notPossible");
		if(error instanceof PurchaseException) return bundle.get("cancelled");
		return TextTemplates.format(bundle.get("storeError"), error.getMessage());
	}

	public static String forRestore(Throwable error, GameContext context) {
		var bundle = new Bundle(context, "ErrorText");
		if(error instanceof PurchaseCheckException) return bundle.get("nothingToRestore");
		return TextTemplates.format(bundle.get("storeError"), error.getMessage());
	}
}
