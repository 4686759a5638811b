/*
 * Chooses the sound file extension from the platform the application reports, and asks again on
 * every call.
 */
package audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class AudioFormats {
	/**
	 * iOS plays no Ogg Vorbis, so it gets mp3; every other platform ogg.
	 */
	public static String extension() {
		return Gdx.app.getType() == Application.ApplicationType.iOS ? "mp3" : "ogg";
	}
}
