/*
 * Maps a provider name to a consent Source, each with a fixed integer code.
 */
package consent;

public interface ConsentProvider {
	enum Source {
		NONE(0), SDK(1), GLOBAL(2), COMBINED(3);
		private final int value;

		Source(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	Source resolve(String provider);
}
