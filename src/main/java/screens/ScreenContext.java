/*
 * Tracks the single current screen and gives screens the game, its HUD stage and its request
 * registry.
 */
package screens;

import com.badlogic.gdx.scenes.scene2d.Stage;

import app.dialogs.HomeScreen;
import app.dialogs.ScreenBase;
import app.dialogs.ScreenServices;
import app.ui.ContextClearer;
import core.Game;
import core.GameContext;
import network.RequestRegistry;

/**
 * Opens the game's screens by their class, one at a time, on the HUD stage.
 */
public class ScreenContext {
	private final Game game;
	private final ScreenServices services;
	private final ContextClearer clearer;
	private ScreenBase current;

	public ScreenContext(Game game, ScreenServices services, ContextClearer clearer) {
		this.game = game;
		this.services = services;
		this.clearer = clearer;
	}

	public Game getGame() {
		return game;
	}

	public Stage getStage() {
		return game.getHudStage();
	}

	public RequestRegistry getRequests() {
		return game.getRequests();
	}

	public ScreenBase getCurrent() {
		return current;
	}

	/**
	 * Hides the open screen, clears the panels the new one names, and shows the new one.
	 */
	public void open(Class<? extends ScreenBase> type) {
		ScreenBase screen;
		try {
			// Needs a public constructor taking exactly GameContext, ScreenContext and
			// ScreenServices. If there is none, or it throws, the error is wrapped in
			// IllegalArgumentException before the current screen is touched.
			screen = type.getConstructor(GameContext.class, ScreenContext.class, ScreenServices.class)
				.newInstance(game.getContext(), this, services);
		} catch(ReflectiveOperationException e) {
			throw new IllegalArgumentException("Not a screen: " + type, e);
		}
		// The home screen is never hidden when another screen opens over it.
		if(current != null && !(current instanceof HomeScreen)) current.hide();
		clearer.releaseFor(type);
		// Set before `show`, so code run during `show` already sees the new screen as current.
		current = screen;
		screen.show();
	}
}
