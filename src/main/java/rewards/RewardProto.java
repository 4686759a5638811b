/*
 * Read-only reward records. A daily reward adds an id, a count, availability and an item to its
 * Entry base, and each nested part starts as a fresh object.
 */
package rewards;

import data.Entry;

/**
 * Game data records of rewards, read from the data files.
 */
public class RewardProto {
	/**
	 * A reward of the daily login calendar: the clothing it gives, on which day, and the item and
	 * count it adds to the premium prizes.
	 */
	public static class DailyReward extends Entry {
		private int rewardId;
		private int count;
		private Availability availability = new Availability();
		private RewardItem item = new RewardItem();

		public int getRewardId() {
			return rewardId;
		}

		public int getCount() {
			return count;
		}

		public Availability getAvailability() {
			return availability;
		}

		public RewardItem getItem() {
			return item;
		}
	}

	public static class Availability {
		private boolean available;
		/**
		 * Reads 0, with `available` false, on a record that sets neither.
		 */
		private int dayNumber;

		public boolean isAvailable() {
			return available;
		}

		public int getDayNumber() {
			return dayNumber;
		}
	}

	public static class RewardItem {
		private int id;

		public int getId() {
			return id;
		}
	}
}
