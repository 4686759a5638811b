/*
 * Holds the client's copy of the player's state. apply fills it from the server's JSON through
 * libGDX Json, which reads only the fields each message names. Maps keyed by enum names arrive
 * keyed by strings; apply turns them into enum-keyed maps, kept in transient fields, right after a
 * message names them. Other conversions, such as item counts and active effects, happen again in
 * their getters on every call. Json skips the transient fields, which hold what the client owns:
 * the sort request, elapsed time and the status notice. Game calls apply from its STATE handler
 * and update every frame.
 */
package game;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.ObjectFloatMap;

import abilities.AbilityProto.Ability.AbilityKind;
import abilities.AbilityProto.Ability.AbilityType;
import characters.CharacterProto.CharacterRecord;
import items.ItemData.Item;
import model.Summon;
import model.Unit;
import proto.EffectProto.EffectKind;
import proto.ShopProto.SortRequest;
import config.ButtonIds.Buttons.ButtonId;
import model.Creature;
import model.Effect;
import proto.SearchProto;
import protocol.InterfaceProto.Effects.IconEffect;

import model.Notice;
import model.RewardData;
import model.RewardType;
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
		/**
		 * Level 1 until a state says otherwise.
		 */
		private int level = 1;
		private int rank;
		private Textures textures = new Textures();
		private Bonuses bonuses = new Bonuses();

		public int getLevel() {
			return level;
		}

		public int getRank() {
			return rank;
		}

		public Textures getTextures() {
			return textures;
		}

		public Bonuses getBonuses() {
			return bonuses;
		}
	}

	/**
	 * How the character looks: its outfit.
	 */
	public static class Textures {
		private int outfitId;

		public int getOutfitId() {
			return outfitId;
		}
	}

	public static class Account {
		private Subscription subscription = new Subscription();

		public Subscription getSubscription() {
			return subscription;
		}
	}

	public static class Subscription {
		private boolean active;

		public boolean isActive() {
			return active;
		}
	}

	public static class Progress {
		private DailyClaims dailyClaims = new DailyClaims();

		public DailyClaims getDailyClaims() {
			return dailyClaims;
		}
	}

	public static class DailyClaims {
		/**
		 * Empty by default, so no reward counts as claimed until a state names some.
		 */
		private int[] claimedIds = {};
		private int currentDay;

		/**
		 * The rewards claimed in the login calendar.
		 */
		public IntSet getClaimedIds() {
			// Returns a new set on each call; changing it does not change the state.
			return IntSet.with(claimedIds);
		}

		/**
		 * The player's day in the login calendar.
		 */
		public int getCurrentDay() {
			return currentDay;
		}
	}

	/**
	 * A reward the player has to claim.
	 */
	public static class Claimable {
		private int id;
		private RewardType type = RewardType.UNKNOWN_REWARD;
		private RewardData data = new RewardData();

		public int getId() {
			return id;
		}

		public RewardType getType() {
			return type;
		}

		public RewardData getData() {
			return data;
		}
	}

	public static class Modifiers {
		/**
		 * Keyed by effect name because JSON object keys are strings; getActiveEffects converts
		 * them on each call.
		 */
		private ObjectMap<String, Float> activeEffects = new ObjectMap<>();

		/**
		 * The server-wide effects that run, with their strength.
		 */
		public ObjectFloatMap<EffectKind> getActiveEffects() {
			// Built fresh on each call, so callers own the result.
			var effects = new ObjectFloatMap<EffectKind>();
			// EffectKind.valueOf throws for a name that this client's enum lacks.
			for(var entry : activeEffects) effects.put(EffectKind.valueOf(entry.key), entry.value);
			return effects;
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
			// Builds a new message on each call from the two stored fields.
			return proto.EffectProto.Effect.newBuilder().setMonsterId(monsterId).setExperience(experience).build();
		}
	}

	public static class Party {
		private long[] unitIds = {};

		public LongArray getUnitIds() {
			// Returns a copy, so changes to it leave the stored ids unchanged.
			return new LongArray(unitIds);
		}
	}

	/**
	 * One parser serves every instance; apply fills the instance it is called on.
	 */
	private static final Json json = new Json();

	static {
		// Fields this client does not know are left to the parts of the game that use them.
		json.setIgnoreUnknownFields(true);
	}

	/**
	 * Converts each string key with Enum.valueOf, which throws for an unknown name. A key equal to
	 * a constant's name maps to that constant with the same value.
	 */
	private static <K extends Enum<K>, V> ObjectMap<K, V> byEnum(Class<K> type, ObjectMap<String, V> values) {
		var map = new ObjectMap<K, V>();
		for(var entry : values) map.put(Enum.valueOf(type, entry.key), entry.value);
		return map;
	}

	private CharacterInfo character = new CharacterInfo();
	private long experience;
	/**
	 * GAME until a state names another screen.
	 */
	private Screen screen = Screen.GAME;
	private Profile profile = new Profile();
	private Bestiary bestiary = new Bestiary();
	private TaskTimer raidTimer = new TaskTimer();
	private Party party = new Party();
	private LongMap<Creature> units = new LongMap<>();
	private LongMap<Summon> summons = new LongMap<>();
	private long summonerId;
	private Account account = new Account();
	private Modifiers modifiers = new Modifiers();
	private Array<Item> items = new Array<>();
	/**
	 * Item type numbers arrive as decimal string keys, since JSON keys are strings: {"3": 5}
	 * becomes type 3 with count 5 in getItemCounts.
	 */
	private ObjectMap<String, Integer> itemCounts = new ObjectMap<>();
	private ObjectMap<String, String> customNames = new ObjectMap<>();
	private Array<CharacterRecord> creatures = new Array<>();
	private ObjectMap<String, Effect> abilityEffects = new ObjectMap<>();
	/**
	 * Null until a state names an error.
	 */
	private String error;
	private Progress progress = new Progress();
	private Array<Claimable> rewardsToClaim = new Array<>();
	private long promotionEnd;
	/**
	 * Transient: set by the client and kept through every apply.
	 */
	private transient SortRequest sortRequest;
	/**
	 * Derived from abilityEffects, and empty until a state names that field.
	 */
	private transient ObjectMap<AbilityType, Effect> effectsByAbility = new ObjectMap<>();
	private IntMap<StatusKind> statuses = new IntMap<>();
	private IntMap<Quest> quests = new IntMap<>();
	private long serverTime;
	/**
	 * 100 until the server sends a health value.
	 */
	private int health = 100;
	private GridPoint2 position = new GridPoint2();
	private Creature target;
	private Array<ButtonId> notifications = new Array<>();
	private Array<SearchProto.Quest> questBoard = new Array<>();
	private ObjectMap<String, IconEffect> containerEffects = new ObjectMap<>();
	private ObjectMap<String, Effect> conditions = new ObjectMap<>();
	private transient ObjectMap<ButtonId, IconEffect> effectsByContainer = new ObjectMap<>();
	private transient ObjectMap<AbilityKind, Effect> conditionsByKind = new ObjectMap<>();
	/**
	 * Transient, so server states never reset it; only update changes it.
	 */
	private transient float time;
	/**
	 * Also transient: set by the client and shown by Game, never read from a state.
	 */
	private transient Notice status;

	/**
	 * Sets the fields that the JSON text names.
	 */
	public void apply(String stateJson) {
		var value = new JsonReader().parse(stateJson);
		// Reads into this object only the fields that are present; transient fields are skipped.
		json.readFields(this, value);
		// Each derived map is rebuilt only when its source field is in this message, so an absent
		// key keeps the old map; a rebuild replaces the map as a whole.
		if(value.has("containerEffects")) effectsByContainer = byEnum(ButtonId.class, containerEffects);
		if(value.has("conditions")) conditionsByKind = byEnum(AbilityKind.class, conditions);
		if(value.has("abilityEffects")) effectsByAbility = byEnum(AbilityType.class, abilityEffects);
	}

	/**
	 * Advances the game's time; called every frame.
	 */
	public void update(float delta) {
		time += delta;
		// Also advances the raid timer by the same number of seconds.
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

	/**
	 * The party's creatures and the summons, together.
	 */
	public LongMap<Unit> getAllUnits() {
		// Builds a new map on each call. Summons go in after the party's units, so a summon with a
		// unit's id replaces that unit in the result.
		var all = new LongMap<Unit>();
		for(var unit : units) all.put(unit.key, unit.value);
		for(var summon : summons) all.put(summon.key, summon.value);
		return all;
	}

	/**
	 * The id that the player's own summons carry as their owner.
	 */
	public long getSummonerId() {
		return summonerId;
	}

	public Account getAccount() {
		return account;
	}

	public Modifiers getModifiers() {
		return modifiers;
	}

	public Array<Item> getItems() {
		return items;
	}

	/**
	 * The player's total of each item type, by the type's number.
	 */
	public IntIntMap getItemCounts() {
		var counts = new IntIntMap();
		// Integer.parseInt throws for a key that is not a decimal number.
		for(var entry : itemCounts) counts.put(Integer.parseInt(entry.key), entry.value);
		return counts;
	}

	/**
	 * Names the player gave items, by the item's name key; each a key of the ClothingAddon bundle.
	 */
	public ObjectMap<String, String> getCustomNames() {
		return customNames;
	}

	public Array<CharacterRecord> getCreatures() {
		return creatures;
	}

	public ObjectMap<AbilityType, Effect> getAbilityEffects() {
		// Returns the map built in apply, not a copy.
		return effectsByAbility;
	}

	/**
	 * What keeps the player from acting now, as the server says; null when nothing does.
	 */
	public Progress getProgress() {
		return progress;
	}

	public Array<Claimable> getRewardsToClaim() {
		return rewardsToClaim;
	}

	/**
	 * When the premium promotion the server offers ends, in milliseconds; 0 for none.
	 */
	public long getPromotionEnd() {
		return promotionEnd;
	}

	public String getError() {
		return error;
	}

	public SortRequest getSortRequest() {
		return sortRequest;
	}

	public void setSortRequest(SortRequest sortRequest) {
		// Kept only on the client; apply never changes it.
		this.sortRequest = sortRequest;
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
		// Returns the enum-keyed map from the last state that named containerEffects.
		return effectsByContainer;
	}

	public ObjectMap<AbilityKind, Effect> getConditions() {
		// Returns the enum-keyed map from the last state that named conditions.
		return conditionsByKind;
	}

	public Notice getStatus() {
		return status;
	}

	public void setStatus(Notice status) {
		this.status = status;
	}

	public void postMessage(Notice message) {
		// Same as setStatus: the message replaces the current notice, and Game shows it on its
		// next frame.
		setStatus(message);
	}
}
