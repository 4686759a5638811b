package data;

/**
 * A mount of the game data.
 */
public class MountEntry extends Entry {
}
