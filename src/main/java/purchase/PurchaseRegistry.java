package purchase;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;

/**
 * Configuration for payment options.
 * <p>
 * Use {@link PurchaseRegistryBuilder} to create instances of this class.
 */
public class PurchaseRegistry {
	/**
	 * Holds the builder's insertion order, including every method passed to addHandler.
	 */
	private final Array<PaymentMethod> products;
	private final ObjectMap<PaymentMethod, PurchaseSession> handlers;
	private final ObjectMap<PaymentMethod, PurchaseListener> listeners;
	private boolean enabled;

	/**
	 * Package-private constructor. Use {@link PurchaseRegistryBuilder#build()} to create instances.
	 */
	PurchaseRegistry(
		Array<PaymentMethod> products,
		ObjectMap<PaymentMethod, PurchaseSession> handlers,
		ObjectMap<PaymentMethod, PurchaseListener> listeners
	) {
		// The collections are kept as given, not copied, so later changes show through the
		// getters.
		this.products = products;
		this.handlers = handlers;
		this.listeners = listeners;
	}

	/**
	 * Disposes of all internal handlers.
	 */
	public void disposeAll() {
		// Handlers stay in the map after disposal.
		for(var handler : handlers.values()) handler.dispose();
	}

	/**
	 * Returns the map of payment method to purchase listener.
	 */
	public ObjectMap<PaymentMethod, PurchaseListener> getListeners() {
		return listeners;
	}

	/**
	 * Returns the map of payment method to purchase handler.
	 */
	public ObjectMap<PaymentMethod, PurchaseSession> getHandlers() {
		return handlers;
	}

	/**
	 * Returns the ordered array of payment methods.
	 */
	public Array<PaymentMethod> getProducts() {
		return products;
	}

	/**
	 * Returns true if the registry is enabled, false otherwise.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Starts a purchase of the given store item id on all registered handlers.
	 */
	public void propagateId(String storeId) {
		// Sends the id to every handler, not only the one for a given payment method.
		for(var handler : handlers.values())
			handler.purchaseById(storeId);
	}

	/**
	 * Sets the enabled state of the registry.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
