package data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class ItemDatabase {
	private final IntMap<Item> items = new IntMap<>();

	public ItemDatabase(Array<Item> entries) {
		for(var item : entries) items.put(item.getId(), item);
	}

	public Item get(int id) {
		return items.get(id);
	}
}
