/*
 * Holds one slot per reward kind, each starting as a fresh holder, so reading a kind the reward
 * does not set gives 0 rather than null. The bank item turns its id and count into an
 * `ItemCatalog.ItemStack` when asked.
 */
package model;

/**
 * What a reward gives; only the part its type names is set.
 */
public class RewardData {
	public static class Value {
		private int value;

		public int getValue() {
			return value;
		}
	}

	public static class BankItem {
		private int id;
		/**
		 * A bank item whose count is never set counts as one.
		 */
		private int count = 1;

		public ItemCatalog.ItemStack getValue() {
			// Builds a new stack on every call: id 7 with no count set gives a stack with id 7 and
			// count 1.
			return ItemCatalog.ItemStack.builder().withId(id).withCount(count).build();
		}
	}

	public static class Coins {
		private int transferable;
		private int nonTransferable;

		public int getTransferable() {
			return transferable;
		}

		public int getNonTransferable() {
			return nonTransferable;
		}
	}

	private Value mount = new Value();
	private Value pet = new Value();
	private Value outfit = new Value();
	private Value addon = new Value();
	private Value card = new Value();
	private Value aura = new Value();
	private Value reputation = new Value();
	private Value premium = new Value();
	private BankItem bankItem = new BankItem();
	private Coins coins = new Coins();

	public Value getMount() {
		return mount;
	}

	public Value getPet() {
		return pet;
	}

	public Value getOutfit() {
		return outfit;
	}

	public Value getAddon() {
		return addon;
	}

	public Value getCard() {
		return card;
	}

	public Value getAura() {
		return aura;
	}

	public Value getReputation() {
		return reputation;
	}

	public Value getPremium() {
		return premium;
	}

	public BankItem getBankItem() {
		return bankItem;
	}

	public Coins getCoins() {
		return coins;
	}
}
