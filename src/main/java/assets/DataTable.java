/*
 * Keeps a data file's entries in their given order for iteration, and indexes them by id once, in
 * the constructor.
 */
package assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import java.util.function.ToIntFunction;

/**
 * The entries of one data file, in file order and by id.
 */
public class DataTable<E> {
	private final Array<E> entries;
	private final IntMap<E> byId = new IntMap<>();

	public DataTable(Array<E> entries, ToIntFunction<E> id) {
		this.entries = entries;
		// On a repeated id the later entry wins in the map, while both stay in the list.
		for(var entry : entries) byId.put(id.applyAsInt(entry), entry);
	}

	public E getEntry(int id) {
		return byId.get(id);
	}

	public Iterable<E> getEntries() {
		return entries;
	}
}
