package standin;

import com.badlogic.gdx.Gdx;

import analytics.EventParams;

/**
 * Stand-in for the analytics service: logs each event with its parameters instead of sending it.
 */
public class Analytics {
	public static void logEvent(String name, EventParams params) {
		Gdx.app.log("Analytics", name + " " + params);
	}
}
