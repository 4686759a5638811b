/*
 * 0b1111 is 15, with the four lowest bits set.
 */
package settings;

class VocationDefaults {
	/**
	 * One bit a vocation; all four are targeted until the player changes it.
	 */
	static final int DEFAULT_VOCATIONS = 0b1111;
}
