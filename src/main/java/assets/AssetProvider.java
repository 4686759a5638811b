/*
 * Loads the game's JSON data and the skin atlas's image catalogs once and serves them by id. The
 * constructor reads every data file into Data, then builds Catalogs on the skin's atlas, each
 * catalog with its own name prefix; Audio holds the sounds of events. All three are built once and
 * shared through the getters.
 */
package assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;

import audio.SoundPlayer;
import catalog.MonsterCatalog;
import characters.CharacterProto.Character;
import characters.CharacterProto.CharacterRecord;
import addons.AddonEntry;
import cards.CardEntry;
import data.Entry;
import data.MountEntry;
import data.PetEntry;
import rewards.RewardProto.DailyReward;
import shopproto.ProductProto.StarterPack.PackType;
import data.Item;
import data.ItemDatabase;
import graphics.ItemCatalog;
import monsters.MonsterProto.Monster;

/**
 * The game data (data/*.json) and the images, by id.
 */
public class AssetProvider {
	/**
	 * A starter pack the shop offers: its kind, the premium days and what else it gives.
	 */
	public static class StarterPack {
		/**
		 * These fields are set by libGDX Json through reflection when the starter packs file is
		 * read, so they have no setters.
		 */
		private PackType kind;
		private int premiumDays;
		private CharacterRecord record;

		public PackType getKind() {
			return kind;
		}

		public int getPremiumDays() {
			return premiumDays;
		}

		public CharacterRecord getRecord() {
			return record;
		}
	}

	/**
	 * The data tables, each read from its file once at construction; the fields are final and
	 * nothing here reloads them.
	 */
	public static class Data {
		private final MonsterCatalog monsters;
		/**
		 * Keyed by character id, so a later character with the same id replaces the earlier one.
		 */
		private final IntMap<Character> quests = new IntMap<>();
		private final ItemDatabase items;
		private final DataTable<DailyReward> rewards;
		private final DataTable<MountEntry> mounts;
		private final DataTable<CardEntry> cards;
		private final DataTable<PetEntry> pets;
		private final DataTable<AddonEntry> addons;
		private final DataTable<Entry> auras;
		private final Array<StarterPack> starterPacks;

		Data(Json json) {
			monsters = new MonsterCatalog(read(json, "monsters", Monster.class));
			// Characters go into the map one by one, while the other files go straight into their
			// tables.
			for(var character : read(json, "characters", Character.class)) quests.put(character.getId(), character);
			items = new ItemDatabase(read(json, "items", Item.class));
			// Each table is keyed by its entry's own getId.
			rewards = new DataTable<>(read(json, "rewards", DailyReward.class), DailyReward::getId);
			mounts = new DataTable<>(read(json, "mounts", MountEntry.class), MountEntry::getId);
			cards = new DataTable<>(read(json, "cards", CardEntry.class), CardEntry::getId);
			pets = new DataTable<>(read(json, "pets", PetEntry.class), PetEntry::getId);
			addons = new DataTable<>(read(json, "addons", AddonEntry.class), AddonEntry::getId);
			auras = new DataTable<>(read(json, "auras", Entry.class), Entry::getId);
			// Starter packs keep the file's order in a plain array and are not keyed.
			starterPacks = read(json, "starterPacks", StarterPack.class);
		}

		public DataTable<DailyReward> getRewards() {
			return rewards;
		}

		public DataTable<MountEntry> getMounts() {
			return mounts;
		}

		public DataTable<CardEntry> getCards() {
			return cards;
		}

		public DataTable<PetEntry> getPets() {
			return pets;
		}

		public DataTable<AddonEntry> getAddons() {
			return addons;
		}

		public DataTable<Entry> getAuras() {
			return auras;
		}

		public Array<StarterPack> getStarterPacks() {
			return starterPacks;
		}

		public MonsterCatalog monsters() {
			return monsters;
		}

		/**
		 * The characters that give quests and tasks, by id.
		 */
		public IntMap<Character> getQuests() {
			return quests;
		}

		public ItemDatabase getItems() {
			return items;
		}
	}

	/**
	 * Every catalog is built on the same atlas with its own name prefix.
	 */
	public static class Catalogs {
		private final ItemCatalog monsterPortraits;
		private final ItemCatalog bossPortraits;
		private final ItemCatalog questIcons;
		private final ItemCatalog items;
		private final ItemCatalog clothing;
		private final ItemCatalog images;
		private final ItemCatalog addons;
		private final ItemCatalog auras;
		private final ItemCatalog mounts;
		private final TextureAtlas atlas;
		/**
		 * Look type catalogs are made on first request and cached here.
		 */
		private final IntMap<ItemCatalog> looks = new IntMap<>();

		Catalogs(TextureAtlas atlas) {
			this.atlas = atlas;
			monsterPortraits = new ItemCatalog(atlas, "monster_");
			bossPortraits = new ItemCatalog(atlas, "boss_");
			questIcons = new ItemCatalog(atlas, "quest_icon_");
			items = new ItemCatalog(atlas, "item_");
			clothing = new ItemCatalog(atlas, "clothing_");
			images = new ItemCatalog(atlas, "image_");
			addons = new ItemCatalog(atlas, "addon_");
			auras = new ItemCatalog(atlas, "aura_");
			mounts = new ItemCatalog(atlas, "mount_");
		}

		public ItemCatalog portraits(boolean boss) {
			return boss ? bossPortraits : monsterPortraits;
		}

		public ItemCatalog questIcons() {
			return questIcons;
		}

		public ItemCatalog getItemCatalog() {
			return items;
		}

		/**
		 * The images of cards and pets.
		 */
		public ItemCatalog getImageCatalog() {
			return images;
		}

		public ItemCatalog getClothing() {
			return clothing;
		}

		public ItemCatalog getAddons() {
			return addons;
		}

		public ItemCatalog getAuras() {
			return auras;
		}

		public ItemCatalog getMounts() {
			return mounts;
		}

		/**
		 * The sprites of one look type, by id.
		 */
		public ItemCatalog forType(int lookType) {
			// Look type 12 gets the prefix "look12_", and later calls for 12 return the same
			// catalog.
			if(!looks.containsKey(lookType)) looks.put(lookType, new ItemCatalog(atlas, "look" + lookType + "_"));
			return looks.get(lookType);
		}
	}

	public static class Audio {
		private final SoundPlayer sounds = new SoundPlayer(SoundRegistry.buildOtherSounds());

		/**
		 * The sounds of events, such as "applause".
		 */
		public SoundPlayer getSounds() {
			return sounds;
		}
	}

	private final Data data;
	private final Catalogs catalogs;
	/**
	 * Made with the field, before the constructor body builds the data and the catalogs.
	 */
	private final Audio audio = new Audio();

	public AssetProvider(Skin skin) {
		// Data comes first; an exception while reading any one file ends construction, so no
		// provider is returned.
		data = new Data(new Json());
		// The catalogs reuse the skin's atlas rather than loading another.
		catalogs = new Catalogs(skin.getAtlas());
	}

	@SuppressWarnings("unchecked")
	private static <T> Array<T> read(Json json, String name, Class<T> type) {
		// Files come from the internal data folder, so "monsters" is read from data/monsters.json.
		return json.fromJson(Array.class, type, Gdx.files.internal("data/" + name + ".json"));
	}

	public Data getData() {
		return data;
	}

	public Catalogs getCatalogs() {
		return catalogs;
	}

	public Audio getAudio() {
		return audio;
	}
}
