/*
 * Plain holders for item records with value equality. A default-built item starts at id 0,
 * quantity 0, an empty name key, `ItemType.UNKNOWN` and a fresh `Stats`.
 */
package items;

import java.util.Objects;

import proto.ItemProto.ItemInfo.ItemType;

/**
 * The player's items, as the server sends them. Items compare by value.
 */
public class ItemData {
	public static class Item {
		private int id;
		private String nameKey = "";
		private ItemType type = ItemType.UNKNOWN;
		private int quantity;
		private boolean rare;
		private Stats stats = new Stats();

		public Item() {
		}

		public Item(int id, String nameKey) {
			this.id = id;
			this.nameKey = nameKey;
		}

		public int getId() {
			return id;
		}

		public String getNameKey() {
			return nameKey;
		}

		public ItemType getType() {
			return type;
		}

		public int getQuantity() {
			return quantity;
		}

		public boolean isRare() {
			return rare;
		}

		public Stats getStats() {
			return stats;
		}

		@Override
		public boolean equals(Object o) {
			// Stats count only through their level, and `hashCode` hashes exactly the same six
			// fields, so equal items always share a hash code.
			return o instanceof Item item && id == item.id && quantity == item.quantity && rare == item.rare
				&& type == item.type && nameKey.equals(item.nameKey) && stats.level == item.stats.level;
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, nameKey, type, quantity, rare, stats.level);
		}
	}

	public static class Stats {
		private int level;

		public int getLevel() {
			return level;
		}
	}
}
