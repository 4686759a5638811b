/*
 * Holds one immutable bundle key that names an entry.
 */
package names;

/**
 * Where an entry's name comes from: its key in the Names bundle.
 */
public class NameSource {
	private final String key;

	public NameSource(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
