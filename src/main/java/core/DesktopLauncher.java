/*
 * Reads the host and port from the command line and opens a 1280 by 720 vsynced window that runs
 * the game.
 */
package core;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Opens the game's window. Arguments: the game server's host and port, by default this machine's
 * loopback address and 7171.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		String host = args.length > 0 ? args[0] : "localhost";
		// A port that is not a number throws here, before any window opens.
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 7171;
		var config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Game client");
		config.setWindowedMode(1280, 720);
		config.useVsync(true);
		new Lwjgl3Application(new Game(host, port), config);
	}
}
