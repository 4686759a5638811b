/*
 * Maps sound names to asset paths and loads each Sound only when it is first needed, caching it so
 * each file loads once; dispose frees every Sound loaded so far.
 */
package audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Sounds by name, from the paths of SoundRegistry; each is loaded when first asked for. The game
 * registers the skin's sounds in the skin.
 */
public class SoundPlayer implements Disposable {
	private final ObjectMap<String, String> paths;
	private final ObjectMap<String, Sound> sounds = new ObjectMap<>();

	public SoundPlayer(ObjectMap<String, String> paths) {
		this.paths = paths;
	}

	public Sound getSound(String name) {
		var sound = sounds.get(name);
		if(sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(paths.get(name)));
			sounds.put(name, sound);
		}
		return sound;
	}

	/**
	 * Each call starts a new instance of the cached sound, so calls overlap instead of restarting
	 * one another.
	 */
	public void play(String name) {
		getSound(name).play();
	}

	@Override
	public void dispose() {
		for(var sound : sounds.values()) sound.dispose();
	}
}
