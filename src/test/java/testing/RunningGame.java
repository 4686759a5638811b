/*
 * Builds the whole client against a GameServer on a free loopback port, draws to a mock batch,
 * clears the client Preferences and waits for the first state. Tests then push state through
 * update and inspect the HUD stage, and since waiting means rendering in a loop, all game work
 * runs on the test thread.
 */
package testing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import core.Game;
import standin.GameServer;

/**
 * The game as a player runs it, connected to the stand-in server, without a window: it renders
 * when a test says.
 */
public class RunningGame {
	public final GameServer server;
	public final Game game;

	public RunningGame() throws Exception {
		Headless.start();
		// Port 0 lets the system choose a free port, which getPort reads back.
		server = new GameServer(0, Path.of("stubs/standin/server.json"));
		game = new Game("localhost", server.getPort()) {
			@Override
			protected Batch createBatch() {
				return Headless.batch();
			}
		};
		// Clearing before create makes every run start from default settings.
		Gdx.app.getPreferences("client").clear();
		game.create();
		renderUntil(() -> game.getState().getExperience() == 450);
	}

	public void renderUntil(BooleanSupplier done) throws InterruptedException {
		// It tries at most 500 frames about 10 ms apart, roughly five seconds plus render time,
		// before the assertion fails.
		for(int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			game.render();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
		// One more frame after the condition holds lets the UI show the state that was just
		// applied.
		game.render();
	}

	/**
	 * Has the server send a state update and renders once the game applied it.
	 */
	public void update(String json) throws InterruptedException {
		server.sendState(json);
		// A second update with only serverTime one higher acts as a marker: both go in order over
		// the same connection, so once the marker shows, for example 1001 after 1000, the first
		// update has been applied as well.
		long marker = game.getState().getServerTime() + 1;
		server.sendState("{ serverTime: " + marker + " }");
		renderUntil(() -> game.getState().getServerTime() == marker);
	}

	public Group root() {
		return game.getHudStage().getRoot();
	}

	public void close() throws Exception {
		game.dispose();
		server.close();
	}

	/**
	 * The texts of the labels of that name under the group, in drawing order.
	 */
	public static Array<String> texts(Group group, String name) {
		var texts = new Array<String>();
		for(Actor actor : group.getChildren()) {
			// The search is depth first in child order, so the texts come out in drawing order.
			if(actor instanceof Label label && name.equals(label.getName())) texts.add(label.getText().toString());
			if(actor instanceof Group child) texts.addAll(texts(child, name));
		}
		return texts;
	}

	/**
	 * Fails unless every label and button of the window that shows the actor lies inside it, and
	 * each label's text inside the label, once the game drew a frame.
	 */
	public void assertReadable(Actor shown) {
		game.render();
		var window = shown instanceof Group group ? group : shown.getParent();
		while(window.getParent() != window.getStage().getRoot()) window = window.getParent();
		// One pixel of slack on each side allows for rounding.
		var bounds = new Rectangle(window.getX() - 1, window.getY() - 1, window.getWidth() + 2, window.getHeight() + 2);
		assertInside(bounds, window);
	}

	private static void assertInside(Rectangle bounds, Group group) {
		for(Actor actor : group.getChildren()) {
			if(actor instanceof Label || actor instanceof Button) {
				var low = actor.localToStageCoordinates(new Vector2());
				var high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
				assertTrue(bounds.contains(low) && bounds.contains(high), actor + " lies outside its window");
			}
			// The text may overflow the label by at most one pixel in each direction.
			if(actor instanceof Label label) assertTrue(label.getGlyphLayout().width <= label.getWidth() + 1
				&& label.getGlyphLayout().height <= label.getHeight() + 1, label + " is cut");
			if(actor instanceof Group child) assertInside(bounds, child);
		}
	}
}
