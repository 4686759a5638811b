package game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

import abilities.AbilityProto.Ability.AbilityKind;
import config.ButtonIds.Buttons.ButtonId;
import model.Creature;
import model.Effect;
import proto.SearchProto;
import protocol.InterfaceProto.Effects.IconEffect;

import model.Notice;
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
		private int flags;
		private Stats stats = new Stats();

		public String getName() {
			return name;
		}

		public Stats getStats() {
			return stats;
		}

		public int getFlags() {
			return flags;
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
		public proto.EffectProto.Effect getLatest() {
			return proto.EffectProto.Effect.newBuilder().setMonsterId(monsterId).setExperience(experience).build();
		}
	}

	public static class Party {
		private long[] unitIds = {};

		public LongArray getUnitIds() {
			return new LongArray(unitIds);
		}
	}

	private static final Json json = new Json();

	private static <K extends Enum<K>, V> ObjectMap<K, V> byEnum(Class<K> type, ObjectMap<String, V> values) {
		var map = new ObjectMap<K, V>();
		for(var entry : values) map.put(Enum.valueOf(type, entry.key), entry.value);
		return map;
	}

	private CharacterInfo character = new CharacterInfo();
	private long experience;
	private Screen screen = Screen.GAME;
	private Profile profile = new Profile();
	private Bestiary bestiary = new Bestiary();
	private TaskTimer raidTimer = new TaskTimer();
	private Party party = new Party();
	private LongMap<Creature> units = new LongMap<>();
	private IntMap<StatusKind> statuses = new IntMap<>();
	private IntMap<Quest> quests = new IntMap<>();
	private long serverTime;
	private int health = 100;
	private GridPoint2 position = new GridPoint2();
	private Creature target;
	private Array<ButtonId> notifications = new Array<>();
	private Array<SearchProto.Quest> questBoard = new Array<>();
	private ObjectMap<String, IconEffect> containerEffects = new ObjectMap<>();
	private ObjectMap<String, Effect> conditions = new ObjectMap<>();
	private transient ObjectMap<ButtonId, IconEffect> effectsByContainer = new ObjectMap<>();
	private transient ObjectMap<AbilityKind, Effect> conditionsByKind = new ObjectMap<>();
	private transient float time;
	private transient Notice status;

	/**
	 * Sets the fields that the JSON text names.
	 */
	public void apply(String stateJson) {
		var value = new JsonReader().parse(stateJson);
		json.readFields(this, value);
		if(value.has("containerEffects")) effectsByContainer = byEnum(ButtonId.class, containerEffects);
		if(value.has("conditions")) conditionsByKind = byEnum(AbilityKind.class, conditions);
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

	public LongMap<Creature> getUnits() {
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

	/**
	 * The server's time in milliseconds, as of the last state.
	 */
	public long getServerTime() {
		return serverTime;
	}

	/**
	 * Percent of the character's full health.
	 */
	public int getHealth() {
		return health;
	}

	public GridPoint2 getPosition() {
		return position;
	}

	/**
	 * The creature the character targets; null when none.
	 */
	public Creature getTarget() {
		return target;
	}

	/**
	 * The side menu containers with something new for the player.
	 */
	public Array<ButtonId> getNotifications() {
		return notifications;
	}

	/**
	 * The quests others posted, that the misc window searches.
	 */
	public Array<SearchProto.Quest> getQuestBoard() {
		return questBoard;
	}

	public ObjectMap<ButtonId, IconEffect> getContainerEffects() {
		return effectsByContainer;
	}

	public ObjectMap<AbilityKind, Effect> getConditions() {
		return conditionsByKind;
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
