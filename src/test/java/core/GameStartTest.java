package core;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import standin.GameServer;
import testing.Headless;

class GameStartTest {
	static void renderUntil(Game game, BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			game.render();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
		game.render();
	}

	/**
	 * The texts of the labels of that name on the stage, in drawing order.
	 */
	static Array<String> texts(Group group, String name) {
		var texts = new Array<String>();
		for(Actor actor : group.getChildren()) {
			if(actor instanceof Label label && name.equals(label.getName())) texts.add(label.getText().toString());
			if(actor instanceof Group child) texts.addAll(texts(child, name));
		}
		return texts;
	}

	static Game game(int port) {
		return new Game("localhost", port) {
			@Override
			protected Batch createBatch() {
				return Headless.batch();
			}
		};
	}

	@Test
	void theGameConnectsToTheServerAndShowsTheHudFromItsState() throws Exception {
		Headless.start();
		var logged = new Array<String>();
		var logger = Gdx.app.getApplicationLogger();
		Gdx.app.setApplicationLogger(new ApplicationLogger() {
			public void log(String tag, String message) { logged.add(tag + ": " + message); }
			public void log(String tag, String message, Throwable exception) { log(tag, message); }
			public void error(String tag, String message) { log(tag, message); }
			public void error(String tag, String message, Throwable exception) { log(tag, message); }
			public void debug(String tag, String message) {}
			public void debug(String tag, String message, Throwable exception) {}
		});
		var server = new GameServer(0, Path.of("stubs/standin/server.json"));
		var game = game(server.getPort());
		try {
			game.create();
			game.getSettings().clear();
			renderUntil(game, () -> game.getState().getExperience() == 450);
			var root = game.getHudStage().getRoot();
			assertEquals("[Knight, Wolf cub]", texts(root, "slotLabel").toString());
			assertEquals("[40/150]", texts(root, "taskLabel").toString());
			assertTrue(logged.contains("Analytics: login language-english language-portuguese language-spanish language-polish"
				+ " server-Aurora map_event-2 server_boost-1 server_boost-2 server_boost-3", false), logged.toString());

			server.sendState("{ party: { unitIds: [ 2 ] } }");
			renderUntil(game, () -> game.getState().getParty().getUnitIds().size == 1);
			assertEquals("[Wolf cub]", texts(root, "slotLabel").toString());
		} finally {
			Gdx.app.setApplicationLogger(logger);
			game.dispose();
			server.close();
		}
	}
}
