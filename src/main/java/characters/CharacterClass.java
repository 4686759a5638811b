/*
 * Lists the character classes; WARRIOR is the only constant.
 */
package characters;

/**
 * A character's class; previews of mounts show a rider of one.
 */
public enum CharacterClass {
	WARRIOR
}
