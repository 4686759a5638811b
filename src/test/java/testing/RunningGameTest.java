/*
 * Creates a fresh RunningGame before each test and closes it afterwards, reassigning the static
 * fields that subclasses read.
 */
package testing;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import core.Game;

/**
 * Tests that each start on a running game of their own, with the stand-in server's state.
 */
public abstract class RunningGameTest {
	protected static RunningGame running;
	protected static Game game;
	protected static Group root;

	@BeforeEach
	void startGame() throws Exception {
		running = new RunningGame();
		game = running.game;
		root = running.root();
	}

	@AfterEach
	void stopGame() throws Exception {
		running.close();
	}
}
