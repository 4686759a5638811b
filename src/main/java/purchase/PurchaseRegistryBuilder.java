package purchase;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedSet;

import protocol.PurchaseProto.PurchaseEntry.PaymentMethod;

/**
 * Builder for creating {@link PurchaseRegistry} instances.
 * <p>
 * This allows for incrementally configuring the registry before
 * it is created with {@link #build()}.
 */
public class PurchaseRegistryBuilder {
	private final ObjectMap<PaymentMethod, PurchaseSession> handlers = new ObjectMap<>();
	private final ObjectMap<PaymentMethod, PurchaseListener> listeners = new ObjectMap<>();
	/**
	 * OrderedSet keeps first-insertion order and drops duplicates, so adding a product again
	 * leaves its position unchanged.
	 */
	private final OrderedSet<PaymentMethod> products = new OrderedSet<>();
	private boolean enabled;

	PurchaseRegistryBuilder() {}

	/**
	 * Creates a new builder instance.
	 */
	public static PurchaseRegistryBuilder create() {
		return new PurchaseRegistryBuilder();
	}

	/**
	 * Adds a product.
	 */
	public PurchaseRegistryBuilder addProduct(PaymentMethod product) {
		this.products.add(product);
		return this;
	}

	/**
	 * Adds a handler.
	 */
	public PurchaseRegistryBuilder addHandler(PaymentMethod product, PurchaseSession session) {
		addProduct(product);
		// A second handler for the same method replaces the first, but the product keeps its first
		// position.
		this.handlers.put(product, session);
		return this;
	}

	/**
	 * Builds the {@link PurchaseRegistry} configuration.
	 */
	public PurchaseRegistry build() {
		// The maps are passed by reference, so builder calls made after build still change this
		// registry.
		var registry = new PurchaseRegistry(
			products.orderedItems(),
			handlers,
			listeners
		);
		registry.setEnabled(enabled);
		return registry;
	}
}
