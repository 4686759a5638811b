/*
 * Hands an address to libGDX's networking module to open.
 */
package localization;

import com.badlogic.gdx.Gdx;

public class Browser {
	/**
	 * Opens the address in the system's browser.
	 */
	public static void open(String url) {
		Gdx.net.openURI(url);
	}
}
