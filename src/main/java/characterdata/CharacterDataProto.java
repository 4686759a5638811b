/*
 * Holds a character record's list of character entries, read by index or as a list.
 */
package characterdata;

import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * The clothing a character record brings.
 */
public class CharacterDataProto {
	public static class CharacterData {
		private Array<CharacterEntry> entries = new Array<>();

		public int getEntryCount() {
			return entries.size;
		}

		public CharacterEntry getEntry(int index) {
			// Throws for an index at or past getEntryCount.
			return entries.get(index);
		}

		public List<CharacterEntry> getEntriesList() {
			// Returns a new unmodifiable copy on every call.
			return List.of(entries.toArray(CharacterEntry.class));
		}

		public static class CharacterEntry {
			private int characterId;

			public int getCharacterId() {
				return characterId;
			}
		}
	}
}
