/*
 * Screens must implement show; hide does nothing unless a subclass overrides it.
 */
package app.dialogs;

/**
 * A screen of the game. Only one is open at a time: opening another hides it.
 */
public abstract class ScreenBase {
	public abstract void show();

	public void hide() {
	}
}
