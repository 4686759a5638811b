/*
 * Drives the HUD with partial JSON states sent through running.update and checks the labels, bars
 * and layout the panels derive from them. act advances the HUD stage's actions in tenth-of-second
 * steps so that animated bars can settle. Several checks compare stage coordinates so that widgets
 * don't overlap or get cut.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.Test;

import app.ui.ProgressBar;
import testing.Clicks;
import testing.RunningGameTest;

/**
 * The HUD panels as the game runs them, on states the stand-in server sends.
 */
class HudTest extends RunningGameTest {

	private static void apply(String json) throws InterruptedException {
		running.update(json);
	}

	private static <T extends Actor> T find(String name) {
		return root.findActor(name);
	}

	/**
	 * Steps of 0.1 s stand for frames, so act(6f) runs about 60 steps and lets actions shorter
	 * than six seconds finish.
	 */
	private static void act(float seconds) {
		for(float t = 0; t < seconds; t += 0.1f) game.getHudStage().act(0.1f);
	}

	@Test
	void progressPanelShowsLevelTasksBestiaryAndRaid() throws Exception {
		apply("{ experience: 450 }");
		assertEquals("[Lv 3]", texts(root, "levelLabel").toString());
		ProgressBar levelBar = find("levelProgressBar");
		// 450 is 150 into level 3's span of 300, which gives a half-full bar.
		assertEquals(0.5f, levelBar.getValue(), 0.001f);

		apply("{ experience: 650 }");
		assertEquals("[Lv 4]", texts(root, "levelLabel").toString());
		// On level-up the bar first fills to 1 while an action animates it; after six seconds it
		// holds 50 of level 4's 400.
		assertEquals(1f, levelBar.getValue());
		assertFalse(levelBar.getFillActor().getActions().isEmpty());
		act(6f);
		assertEquals(50f / 400, levelBar.getValue(), 0.001f);

		apply("{ statuses: { 1: { slot: 0, progress: { kills: 40 } } }, quests: { 1: { id: 1, progress: 1 } } }");
		assertEquals("[40/150]", texts(root, "taskLabel").toString());
		// A completed task shows its full target of 150, whatever the kill count is.
		apply("{ statuses: { 1: { slot: 0, progress: { kills: 40, complete: true } } }, quests: { 1: { id: 1, progress: 2 } } }");
		assertEquals("[150/150]", texts(root, "taskLabel").toString());

		apply("{ bestiary: { monsterId: 2, experience: 120 } }");
		// The bestiary label stays hidden at level 4 and appears once experience reaches 5000; the
		// boss variant needs 20000 experience plus a server time.
		assertNull(find("bestiaryLabel"));
		apply("{ experience: 5000, bestiary: { monsterId: 2, experience: 130 } }");
		assertEquals("[130/500]", texts(root, "bestiaryLabel").toString());
		apply("{ bestiary: { monsterId: 3, experience: 5 } }");
		assertNull(find("bosstiaryLabel"));
		apply("{ experience: 20000, serverTime: 1767225600000, bestiary: { monsterId: 3, experience: 6 } }");
		assertEquals("[6/20]", texts(root, "bosstiaryLabel").toString());

		apply("{ raidTimer: { monsterId: 3, remaining: 2 } }");
		Label raidLabel = find("raidLabel");
		// The raid label must show the monster name in full, so its width may not fall below its
		// preferred width.
		assertEquals("Dragon", raidLabel.getText().toString());
		assertTrue(raidLabel.getWidth() >= raidLabel.getPrefWidth(), "the raid's monster name is cut");
		ProgressBar raidBar = find("raidProgressBar");
		act(1f);
		// Sixty frames of 1/60 s keep the visual value at 0.6, so per-frame updates don't move the
		// bar.
		for(int frame = 0; frame < 60; frame++) {
			game.getState().update(1 / 60f);
			game.render();
			assertEquals(0.6f, raidBar.getVisualValue(), 0.01f);
		}

		// Running the clock well past the raid timer removes the raid label; 20000 experience
		// shows as level 20.
		game.getState().update(121f);
		game.render();
		act(30f);
		game.getState().update(6f);
		game.render();
		assertEquals("[Lv 20]", texts(root, "levelLabel").toString());
		assertNull(find("raidLabel"));
	}

	@Test
	void partySlotsFollowThePartyOrder() throws Exception {
		// The party ids set the slot order, and id 7, which has no unit, gets no slot, so Cub
		// comes before Knight.
		apply("{ units: { 1: { id: 1, name: Knight, health: 5, maxHealth: 10 }, 2: { id: 2, name: Cub, health: 3, maxHealth: 6 } },"
			+ " party: { unitIds: [ 2, 7, 1 ] } }");
		assertEquals("[Cub, Knight]", texts(root, "slotLabel").toString());
		ProgressBar bar = find("slotHealthBar");
		// Both units are at half health: 5 of 10 and 3 of 6.
		assertEquals(0.5f, bar.getValue(), 0.001f);
		// The icon is the first child two levels above the bar, and the bar must start at or to
		// the right of the icon's right edge.
		Actor icon = ((Group) bar.getParent().getParent()).getChild(0);
		assertTrue(bar.localToStageCoordinates(new Vector2()).x >= icon.localToStageCoordinates(new Vector2(icon.getWidth(), 0)).x,
			"the slot's name and bar run over its icon");
		apply("{ party: { unitIds: [ 1 ] } }");
		assertEquals("[Knight]", texts(root, "slotLabel").toString());

		// Hiding party bars hides the slot panel three parents up; the setting is put back
		// afterwards because the game is shared with later tests.
		game.getSettings().setShowPartyHealthBars(false);
		game.render();
		assertFalse(((Actor) find("slotLabel")).getParent().getParent().getParent().isVisible());
		game.getSettings().setShowPartyHealthBars(true);
	}

	@Test
	void questPaneListsRecentQuestsAndTogglesThem() throws Exception {
		game.render();
		Table questsTable = find("questsTable");
		// The pane starts hidden because active quests are off.
		assertFalse(questsTable.getParent().isVisible());
		game.getSettings().setShowActiveQuests(true);
		apply("{ statuses: { 2: { slot: 1 }, 3: { slot: 2 } }, quests: { 1: { id: 1, progress: 1 }, 2: { id: 2, progress: 5 }, 3: { id: 3, status: { completed: true } } } }");
		assertTrue(questsTable.getParent().isVisible());
		Actor pane = questsTable.getParent();
		assertTrue(pane.localToStageCoordinates(new Vector2(pane.getWidth(), 0)).x
			<= find("inventoryButton").localToStageCoordinates(new Vector2()).x, "the quest pane runs over the side menu");
		// Quests 1 and 2 lack a completed status, hence 2 incomplete.
		assertEquals("[2]", texts(root, "incompleteQuestsLabel").toString());
		var labels = new Array<String>();
		for(var row : questsTable.getChildren())
			labels.add(((Label) ((Group) ((Group) row).getChild(0)).getChild(0)).getText().toString());
		assertTrue(labels.contains("Herbalist Mia - 5/10", false), labels.toString());
		assertTrue(labels.contains("Warden Tom", false), labels.toString());
		var icon = (Image) ((Group) questsTable.getChild(0)).getChild(1);
		assertFalse(icon.getActions().isEmpty());

		// The toggle button hides the table and reports it in the status line; switching the
		// setting off hides the whole pane.
		Clicks.click(find("activeQuestsImageButton"));
		game.render();
		assertEquals("Quest updates hidden", game.getState().getStatus().getText());
		assertFalse(questsTable.isVisible());
		game.getSettings().setShowActiveQuests(false);
		game.render();
		assertFalse(questsTable.getParent().isVisible());
	}
}
