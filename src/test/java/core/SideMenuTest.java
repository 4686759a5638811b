/*
 * Tests the side menu buttons, their unlock rules, notification dots and window sizes, the status
 * notices that server states raise, and the quest board search in the misc window. A recording
 * SoundPlayer is put in the skin before each test so that played sound names can be asserted.
 * update goes through running.update, while send pushes raw state to the server and renders until
 * the status text matches.
 */
package core;

import static testing.RunningGame.texts;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.ui.NotificationManager;
import audio.SoundPlayer;
import config.ButtonIds.Buttons.ButtonId;
import testing.Clicks;
import testing.RunningGameTest;

/**
 * The side menu and the misc window, with the game connected to the stand-in server.
 */
class SideMenuTest extends RunningGameTest {
	/**
	 * Static because the anonymous SoundPlayer writes to it; it is cleared before every test.
	 */
	private static final Array<String> played = new Array<>();

	@BeforeEach
	void listenToSounds() {
		played.clear();
		// Registering under default replaces the skin's player, so the game's play calls land in
		// played.
		game.getContext().getSkin().add("default", new SoundPlayer(null) {
			@Override
			public void play(String name) {
				played.add(name);
			}
		}, SoundPlayer.class);
	}

	private static void update(String json) throws InterruptedException {
		running.update(json);
	}

	private static void send(String json, String until) throws InterruptedException {
		running.server.sendState(json);
		// The null check covers frames before any status exists.
		running.renderUntil(() -> game.getState().getStatus() != null && game.getState().getStatus().getText().equals(until));
	}

	private static void close(String window) {
		game.getHudStage().getRoot().<Actor>findActor(window).remove();
	}

	@Test
	void buttonsLocksNotificationsAndWindowSizes() throws Exception {
		for(var key : new String[] { "inventory", "containers", "shop", "misc" }) assertNotNull(root.findActor(key + "Button"));
		Actor lock = root.findActor("containers_button_idLock");
		// Containers are locked at the start and inventory is not.
		assertTrue(lock.isVisible());
		assertFalse(root.<Actor>findActor("inventory_button_idLock").isVisible());

		Clicks.click(root.findActor("containersButton"));
		assertEquals("[Reach level 8 to unlock.]", texts(root, "label").toString());
		assertNull(root.findActor("containersWindow"));
		close("containerLockDialog");

		// 3000 experience unlocks containers, and dropping back to 100 doesn't lock them again.
		update("{ experience: 3000 }");
		assertFalse(lock.isVisible());
		update("{ experience: 100 }");
		assertFalse(lock.isVisible());
		Clicks.click(root.findActor("containersButton"));
		assertNotNull(root.findActor("containersWindow"));
		close("containersWindow");

		// The dot is the third child of the misc button's grandparent, and its first child is the
		// visible mark.
		Actor dot = ((Group) root.<Actor>findActor("miscButton").getParent().getParent()).getChild(2);
		assertFalse(((Group) dot).getChild(0).isVisible());
		// A notification shows the mark and plays menu_notification; opening the misc window
		// clears the mark.
		update("{ notifications: [ MISC_BUTTON_ID ] }");
		assertTrue(((Group) dot).getChild(0).isVisible());
		assertEquals("[menu_notification]", played.toString());
		Clicks.click(root.findActor("miscButton"));
		game.render();
		assertFalse(((Group) dot).getChild(0).isVisible());
		close("miscWindow");
		// With icons off the notification stays hidden; switching them back on shows it, and by
		// then the sound has played twice.
		game.getSettings().setShowNotificationIcons(false);
		update("{ notifications: [ MISC_BUTTON_ID ] }");
		assertFalse(((Group) dot).getChild(0).isVisible());
		game.getSettings().setShowNotificationIcons(true);
		game.render();
		assertTrue(((Group) dot).getChild(0).isVisible());
		assertEquals("[menu_notification, menu_notification]", played.toString());

		Clicks.click(root.findActor("inventoryButton"));
		Actor window = root.findActor("inventoryWindow");
		window.setSize(300, 200);
		// After a touch, drag and release inside the window, its 300 by 200 size is saved under
		// the character and the window name.
		for(var type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchDragged, InputEvent.Type.touchUp }) {
			var event = new InputEvent();
			event.setType(type);
			event.setStage(game.getHudStage());
			var at = window.localToStageCoordinates(new Vector2(150, type == InputEvent.Type.touchDown ? 100 : 110));
			event.setStageX(at.x);
			event.setStageY(at.y);
			window.fire(event);
		}
		assertEquals(new Vector2(300, 200), game.getSettings().getContainerSize("Knight", "inventory"));
		var inventory = game.windows().inventory();
		// A button made by a new NotificationManager restores the saved width on a shrunken
		// window, and reopening shows the full saved size.
		inventory.getWindow().setSize(10, 10);
		new NotificationManager(game.getContext(), game.getSettings(), game.getUnitRegistry(), game.getState())
			.createButton("inventory", inventory, ButtonId.INVENTORY_BUTTON_ID);
		assertEquals(300, inventory.getWindow().getWidth());
		close("inventoryWindow");
		Clicks.click(root.findActor("inventoryButton"));
		assertEquals(new Vector2(300, 200), new Vector2(inventory.getWindow().getWidth(), inventory.getWindow().getHeight()));
	}

	@Test
	void aDuePromptIsShownAsAStatusNotice() throws Exception {
		// A hostile target brings the auto mode notice; clearing the target while a training
		// condition is set brings the training notice.
		send("{ target: { details: { flags: { hostile: true } } } }", "Auto mode is ready: switch it on to keep hunting.");
		assertEquals("[Auto mode is ready: switch it on to keep hunting.]", texts(root, "statusLabel").toString());
		send("{ target: null, conditions: { TRAINING: { duration: 600 } } }", "Your training ends soon.");
	}

	@Test
	void theMiscWindowSearchesTheQuestBoard() throws Exception {
		// The entries are ten minutes old, except character 3, which is stamped now; the last
		// entry repeats character 1 as hidden.
		long old = TimeUtils.millis() - 600_000;
		update("{ questBoard: [ { characterId: 1, timestamp: " + old + ", tags: [ Hunt ] },"
			+ " { characterId: 2, timestamp: " + old + ", tags: [ herbs ] },"
			+ " { characterId: 3, timestamp: " + TimeUtils.millis() + " },"
			+ " { characterId: 1, timestamp: " + old + ", hidden: true } ] }");
		Clicks.click(root.findActor("miscButton"));
		TextField field = root.findActor("questSearchField");
		Group results = root.findActor("questResults");
		// Each pair is a search and the expected names: a # search matches tags regardless of
		// case, while an empty search and warden list nothing.
		for(var search : new String[][] { { "#hunt", "[Hunter Ralf]" }, { "e", "[Hunter Ralf, Herbalist Mia]" }, { "", "[]" }, { "warden", "[]" } }) {
			field.setText(search[0]);
			// setText doesn't notify listeners, so a change event is fired by hand.
			field.fire(new ChangeListener.ChangeEvent());
			assertEquals(search[1], texts(results, "questResult").toString(), search[0]);
			// Non-empty result lists start with an image.
			if(!search[0].isEmpty() && !search[0].equals("warden")) assertInstanceOf(Image.class, results.getChild(0));
			running.assertReadable(results);
		}
	}
}
