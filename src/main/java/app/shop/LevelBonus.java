/*
 * Turns a character level into flat power; level 12 gives 60.
 */
package app.shop;

class LevelBonus {
	/**
	 * The flat power a character's level gives: 5 a level.
	 */
	static int forLevel(int level) {
		return 5 * level;
	}
}
