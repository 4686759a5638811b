/*
 * A checked exception with no message or cause.
 */
package purchase;

/**
 * Handed to a purchase callback when a purchase is asked for while another one is running.
 */
public class NotPossibleError extends Exception {
	public NotPossibleError() {
		super();
	}
}
