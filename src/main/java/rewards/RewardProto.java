package rewards;

/**
 * Game data records of rewards, read from the data files.
 */
public class RewardProto {
	public static class DailyReward {
		private int id;
		private String nameKey = "";

		public int getId() {
			return id;
		}

		public String getNameKey() {
			return nameKey;
		}
	}
}
