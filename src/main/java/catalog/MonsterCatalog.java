/*
 * Indexes monsters by id for lookup; get returns null for an unknown id, and a repeated id keeps
 * the later monster.
 */
package catalog;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import monsters.MonsterProto.Monster;

public class MonsterCatalog {
	private final IntMap<Monster> monsters = new IntMap<>();

	public MonsterCatalog(Array<Monster> entries) {
		for(var monster : entries) monsters.put(monster.getId(), monster);
	}

	public Monster get(int id) {
		return monsters.get(id);
	}
}
