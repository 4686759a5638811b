/*
 * An immutable item id and count; the private constructor makes `ItemStack.Builder` the only way
 * to build one.
 */
package model;

/**
 * Holds the value of an item and how many of it.
 */
public class ItemCatalog {
	public static class ItemStack {
		private final int id;
		private final int count;

		/**
		 * Copies the builder's values, so changing the builder later leaves built stacks as they
		 * are; unset values read 0.
		 */
		private ItemStack(Builder builder) {
			id = builder.id;
			count = builder.count;
		}

		public static Builder builder() {
			return new Builder();
		}

		public int getId() {
			return id;
		}

		public int getCount() {
			return count;
		}

		public static class Builder {
			private int id;
			private int count;

			public Builder withId(int id) {
				this.id = id;
				return this;
			}

			public Builder withCount(int count) {
				this.count = count;
				return this;
			}

			public ItemStack build() {
				return new ItemStack(this);
			}
		}
	}
}
