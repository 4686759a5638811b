package testing;

import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import core.Game;

/**
 * Tests on one running game for the whole class.
 */
public abstract class RunningGameTest {
	protected static RunningGame running;
	protected static Game game;
	protected static Group root;

	@BeforeAll
	static void startGame() throws Exception {
		running = new RunningGame();
		game = running.game;
		root = running.root();
	}

	@AfterAll
	static void stopGame() throws Exception {
		running.close();
	}
}
