/*
 * Starts the game headless against the server and checks the first HUD it builds and the analytics
 * line it logs at login. The application logger is replaced before RunningGame is built, so
 * start-up messages are captured. Log and error lines are kept as "tag: message", debug output is
 * dropped and throwables are ignored. The logger is restored and the game closed in finally.
 */
package core;

import static org.junit.jupiter.api.Assertions.*;
import static testing.RunningGame.texts;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.Test;

import testing.Headless;
import testing.RunningGame;

class GameStartTest {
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
		var running = new RunningGame();
		try {
			var root = running.root();
			// The slot and level labels come from the state the server sends on connect, before
			// any update.
			assertEquals("[Knight, Wolf cub]", texts(root, "slotLabel").toString());
			assertEquals("[Lv 3]", texts(root, "levelLabel").toString());
			assertTrue(logged.contains("Analytics: login language-english language-portuguese language-spanish language-polish"
				+ " server-Aurora map_event-2 server_boost-1 server_boost-2 server_boost-3", false), logged.toString());
		} finally {
			Gdx.app.setApplicationLogger(logger);
			running.close();
		}
	}
}
