package game;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;

import model.Notice;
import model.Unit;
import proto.EffectProto.Effect;
import proto.QuestProto.QuestLog.Quest;
import proto.StatusProto.Statuses.StatusKind;
import raid.TaskTimer;

/**
 * The player's state as the game server sends it. A state message names only the fields that
 * changed; apply sets those and leaves the others.
 */
public class PlayerState {
	public enum Screen {
		GAME, WORLD_MAP, DEAD
	}

	public static class CharacterInfo {
		private String name = "";
		private Stats stats = new Stats();

		public String getName() {
			return name;
		}

		public Stats getStats() {
			return stats;
		}
	}

	/**
	 * The character's stats; quest texts take them.
	 */
	public static class Stats {
	}

	public static class Profile {
		private Bonuses bonuses = new Bonuses();

		public Bonuses getBonuses() {
			return bonuses;
		}
	}

	public static class Bonuses {
		/**
		 * Percent taken off every kill task's target.
		 */
		private int taskReduction;

		public int getTaskReduction() {
			return taskReduction;
		}
	}

	public static class Bestiary {
		private int monsterId;
		private long experience;

		/**
		 * The monster the player gained bestiary experience on last.
		 */
		public Effect getLatest() {
			return Effect.newBuilder().setMonsterId(monsterId).setExperience(experience).build();
		}
	}

	public static class Party {
		private long[] unitIds = {};

		public LongArray getUnitIds() {
			return new LongArray(unitIds);
		}
	}

	private static final Json json = new Json();

	private CharacterInfo character = new CharacterInfo();
	private long experience;
	private Screen screen = Screen.GAME;
	private Profile profile = new Profile();
	private Bestiary bestiary = new Bestiary();
	private TaskTimer raidTimer = new TaskTimer();
	private Party party = new Party();
	private LongMap<Unit> units = new LongMap<>();
	private IntMap<StatusKind> statuses = new IntMap<>();
	private IntMap<Quest> quests = new IntMap<>();
	private transient float time;
	private transient Notice status;

	/**
	 * Sets the fields that the JSON text names.
	 */
	public void apply(String stateJson) {
		json.readFields(this, new JsonReader().parse(stateJson));
	}

	/**
	 * Advances the game's time; called every frame.
	 */
	public void update(float delta) {
		time += delta;
		raidTimer.update(delta);
	}

	public CharacterInfo getCharacter() {
		return character;
	}

	public long getExperience() {
		return experience;
	}

	public Screen getScreen() {
		return screen;
	}

	public Profile getProfile() {
		return profile;
	}

	public Bestiary getBestiary() {
		return bestiary;
	}

	public TaskTimer getRaidTimer() {
		return raidTimer;
	}

	public Party getParty() {
		return party;
	}

	public LongMap<Unit> getUnits() {
		return units;
	}

	public IntMap<StatusKind> getStatuses() {
		return statuses;
	}

	public IntMap<Quest> getQuests() {
		return quests;
	}

	/**
	 * Seconds of play since the game started.
	 */
	public float getTime() {
		return time;
	}

	public Notice getStatus() {
		return status;
	}

	public void setStatus(Notice status) {
		this.status = status;
	}

	public void postMessage(Notice message) {
		setStatus(message);
	}
}
