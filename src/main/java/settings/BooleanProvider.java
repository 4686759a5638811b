/*
 * A supplier of one value of type T; despite the name, T is not limited to Boolean.
 */
package settings;

@FunctionalInterface
public interface BooleanProvider<T> {
	T get();
}
