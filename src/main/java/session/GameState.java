package session;

/**
 * Marks a running game session: the game makes it once the server accepted the login; before
 * that there is none, and nothing that needs a session runs.
 */
public class GameState {
}
