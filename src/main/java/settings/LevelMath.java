package settings;

/**
 * The player's level from experience: reaching level L takes 50 * (L - 1) * L experience, so
 * level 2 starts at 100, level 3 at 300 and level 4 at 600.
 */
public class LevelMath {
	private static long expForLevel(int level) {
		return 50L * (level - 1) * level;
	}

	public static int levelOf(long exp) {
		int level = 1;
		while(expForLevel(level + 1) <= exp) level++;
		return level;
	}

	/**
	 * Experience from the start of the level to the start of the next.
	 */
	public static long levelSpan(int level) {
		// Works out to 100 * level: level 3 spans from 300 to 600.
		return expForLevel(level + 1) - expForLevel(level);
	}

	public static long progressInLevel(long exp, int level) {
		// With the level from levelOf, the result lies from 0 up to levelSpan: 350 exp at level 3
		// gives 50.
		return exp - expForLevel(level);
	}
}
