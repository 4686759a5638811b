package addons;

import data.Entry;

/**
 * An add-on of the game data.
 */
public class AddonEntry extends Entry {
}
