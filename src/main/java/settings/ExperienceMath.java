package settings;

/**
 * Bestiary stages of a monster: 0 to 3, reached at 25, 250 and 1000 experience times the
 * monster's tier. Past the last stage the threshold stays at the last one.
 */
public class ExperienceMath {
	private static final int[] THRESHOLDS = { 0, 25, 250, 1000 };

	/**
	 * The level is clamped at 3, so level 5 of tier 2 gives 2000; a negative level fails on the
	 * array index.
	 */
	public static int expForLevel(int tier, int level) {
		return THRESHOLDS[Math.min(level, THRESHOLDS.length - 1)] * tier;
	}

	public static int levelFor(int tier, long exp) {
		int level = 0;
		while(level + 1 < THRESHOLDS.length && exp >= expForLevel(tier, level + 1)) level++;
		return level;
	}
}
