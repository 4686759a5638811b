package settings;

import shopproto.ProductProto.StarterPack.PackType;

/**
 * The starter pack kinds that are offered in the store.
 */
public class ProductCatalog {
	/**
	 * Only BRONZE and GOLD are offered; other PackType values stay out of the store.
	 */
	public static final PackType[] kinds = { PackType.BRONZE, PackType.GOLD };
}
