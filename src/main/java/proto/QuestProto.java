/*
 * Read-only quest log records with value equality. Each quest starts with a fresh Status, so
 * comparing or hashing a default quest works.
 */
package proto;

import java.util.Objects;

/**
 * The player's quest log, as the server sends it. Quests compare by value.
 */
public class QuestProto {
	public static class QuestLog {
		public static class Quest {
			private int id;
			private int progress;
			private Status status = new Status();

			public int getId() {
				return id;
			}

			public int getProgress() {
				return progress;
			}

			public Status getStatus() {
				return status;
			}

			@Override
			public boolean equals(Object o) {
				// Quests are equal only when id, progress and completion all match, and `hashCode`
				// mixes the same three values, so equal quests share a hash.
				return o instanceof Quest q && id == q.id && progress == q.progress && status.equals(q.status);
			}

			@Override
			public int hashCode() {
				return Objects.hash(id, progress, status);
			}
		}

		public static class Status {
			private boolean completed;

			public boolean isCompleted() {
				return completed;
			}

			@Override
			public boolean equals(Object o) {
				return o instanceof Status s && completed == s.completed;
			}

			@Override
			public int hashCode() {
				return Boolean.hashCode(completed);
			}
		}
	}
}
