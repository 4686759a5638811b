/*
 * Read-only records of task statuses, each with a slot, flags, and progress made of kills, elapsed
 * time and completion.
 */
package proto;

/**
 * The player's task statuses, as the server sends them.
 */
public class StatusProto {
	public static class Statuses {
		public static class StatusKind {
			private static final StatusKind DEFAULT = new StatusKind();

			private int slot;
			private int flags;
			private Progress progress = new Progress();

			public static StatusKind getDefaultInstance() {
				// Every call returns this one object with all fields at their defaults, so a
				// comparison by identity against it works.
				return DEFAULT;
			}

			public int getSlot() {
				return slot;
			}

			public Progress getProgress() {
				return progress;
			}

			public int getFlags() {
				return flags;
			}
		}

		public static class Progress {
			private int kills;
			private int elapsed;
			private boolean complete;

			public int getKills() {
				return kills;
			}

			public int getElapsed() {
				return elapsed;
			}

			public boolean isComplete() {
				return complete;
			}
		}
	}
}
