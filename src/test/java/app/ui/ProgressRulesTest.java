/*
 * Checks the progress formulas and the recent-quest tracker without a running game. It covers
 * level thresholds and spans, capped tier levels, digit grouping, the kill-task target after a
 * percentage bonus, and a tracker that compares successive player states.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import catalog.MonsterCatalog;
import characters.CharacterProto.Character;
import game.PlayerState;
import monsters.MonsterProto.Monster;
import settings.RaidMath;
import settings.ExperienceMath;
import settings.LevelMath;
import settings.NumberFormatter;

class ProgressRulesTest {
	@Test
	void levelsFromExperience() {
		assertEquals(1, LevelMath.levelOf(99));
		// The expected values fit a span of 100 per level: level 2 starts at 100 and level 3 at
		// 300, so 450 lies 150 into level 3's span of 300.
		assertEquals(2, LevelMath.levelOf(100));
		assertEquals(300, LevelMath.levelSpan(3));
		assertEquals(150, LevelMath.progressInLevel(450, 3));

		// For tier 2 the first level needs 50 and the level stops at 3 however large the
		// experience is, so the cost of level 4 equals that of level 3.
		assertEquals(0, ExperienceMath.levelFor(2, 49));
		assertEquals(1, ExperienceMath.levelFor(2, 50));
		assertEquals(3, ExperienceMath.levelFor(2, 99999));
		assertEquals(ExperienceMath.expForLevel(2, 3), ExperienceMath.expForLevel(2, 4));
		// Grouping keeps a leading minus sign out of the triples, and a string of three digits or
		// fewer comes back unchanged.
		assertEquals("-1,234,567", NumberFormatter.group("-1234567"));
		assertEquals("999", NumberFormatter.group("999"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void taskTargetsShrinkWithTheBonusButNeverBelowOne() {
		var json = new Json();
		// libGDX Json reads the relaxed syntax with unquoted keys; passing the raw Array.class
		// with Monster.class as element type is why the unchecked warning is suppressed.
		var monsters = new MonsterCatalog(json.fromJson(Array.class, Monster.class, "[ { id: 2, bestiary: { tier: 2 } } ]"));
		var character = json.fromJson(Character.class, "{ killTask: { monsterId: 2 } }");
		var state = new PlayerState();
		// A tier-2 kill task starts at 50. A taskReduction of 20 gives 40, a 20 percent cut. A
		// reduction of 100 would give 0, which is raised to the floor of 1.
		assertEquals(50, RaidMath.targetAmount(character, state.getProfile().getBonuses(), null, monsters));
		state.apply("{ profile: { bonuses: { taskReduction: 20 } } }");
		assertEquals(40, RaidMath.targetAmount(character, state.getProfile().getBonuses(), null, monsters));
		state.apply("{ profile: { bonuses: { taskReduction: 100 } } }");
		assertEquals(1, RaidMath.targetAmount(character, state.getProfile().getBonuses(), null, monsters));
	}

	@Test
	void recentQuestsAreTrimmedToCapacityNewestLast() {
		var state = new PlayerState();
		state.apply("{ quests: { 1: { id: 1 } } }");
		// update reports whether the recent list changed, and with only this state it has not.
		var tracker = new RecentQuestTracker(2, state);
		assertFalse(tracker.update());

		// Three quests now count as changed but only two fit, so the list is trimmed to capacity.
		state.apply("{ quests: { 1: { id: 1, progress: 1 }, 2: { id: 2 }, 3: { id: 3 } } }");
		assertTrue(tracker.update());
		assertEquals(2, tracker.getRecentIds().size);
		// Raising quest 2's progress moves it to the end, where peek reads the newest entry; a
		// repeat update with no new state reports no change.
		state.apply("{ quests: { 1: { id: 1, progress: 1 }, 2: { id: 2, progress: 5 }, 3: { id: 3 } } }");
		assertTrue(tracker.update());
		assertEquals(2, tracker.getRecentIds().peek());
		assertFalse(tracker.update());
	}
}
