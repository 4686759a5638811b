package testing;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

/**
 * Starts libGDX's headless backend once, so Gdx.app, files and Preferences are real in tests.
 */
public class Headless {
	public static void start() {
		if(Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
	}

	/**
	 * Fresh, empty Preferences of their own for one test.
	 */
	public static Preferences preferences(String name) {
		start();
		var preferences = Gdx.app.getPreferences("test-" + name);
		preferences.clear();
		preferences.flush();
		return preferences;
	}
}
