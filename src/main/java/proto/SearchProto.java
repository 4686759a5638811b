/*
 * Read-only quest board records, plus an immutable search spec made through its Builder. A spec
 * keeps whichever of tag and name were set and leaves the other null.
 */
package proto;

import com.badlogic.gdx.utils.Array;

/**
 * The quest board: quests others posted, and what the player searches for.
 */
public class SearchProto {
	public static class Quest {
		private int characterId;
		private long timestamp;
		private boolean hidden;
		/**
		 * Starts as an empty list rather than null, so a quest without tags can be iterated
		 * directly.
		 */
		private Array<String> tags = new Array<>();

		/**
		 * The character that gives the quest.
		 */
		public int getCharacterId() {
			return characterId;
		}

		/**
		 * When it was posted, in milliseconds.
		 */
		public long getTimestamp() {
			return timestamp;
		}

		public boolean isHidden() {
			return hidden;
		}

		public Array<String> getTags() {
			return tags;
		}
	}

	/**
	 * A search: by tag or by name.
	 */
	public static class QuestSpec {
		private final String tag;
		private final String name;

		private QuestSpec(Builder builder) {
			tag = builder.tag;
			name = builder.name;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public boolean hasTag() {
			// True whenever `setTag` was given a non-null value, whether or not a name was also
			// set.
			return tag != null;
		}

		public String getTag() {
			return tag;
		}

		public String getName() {
			return name;
		}

		public static class Builder {
			private String tag;
			private String name;

			public Builder setTag(String tag) {
				this.tag = tag;
				return this;
			}

			public Builder setName(String name) {
				this.name = name;
				return this;
			}

			public QuestSpec build() {
				return new QuestSpec(this);
			}
		}
	}
}
