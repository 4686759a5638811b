package settings;

public class PowerScaler {
	/**
	 * Each rank adds a tenth: rank 2 makes 100 into 120. Integer arithmetic truncates.
	 */
	public static int scale(int rank, int value) {
		// Multiplies before dividing, so 15 at rank 3 gives 195 / 10 = 19.
		return value * (10 + rank) / 10;
	}
}
