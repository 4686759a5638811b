/*
 * Kinds of extra sound, each with a lowercase string key.
 */
package settings;

public class ExtraSounds {
	public enum Kind {
		HIT("hit"),
		MISS("miss"),
		HEAL("heal");

		private final String key;

		Kind(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
}
