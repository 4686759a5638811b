package audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

import assets.SoundRegistry;

/**
 * Plays the skin's sounds by name; each is loaded when first played. The game registers it in
 * the skin.
 */
public class SoundPlayer implements Disposable {
	private final ObjectMap<String, String> paths = SoundRegistry.buildSkinSounds();
	private final ObjectMap<String, Sound> sounds = new ObjectMap<>();

	public void play(String name) {
		var sound = sounds.get(name);
		if(sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal(paths.get(name)));
			sounds.put(name, sound);
		}
		sound.play();
	}

	@Override
	public void dispose() {
		for(var sound : sounds.values()) sound.dispose();
	}
}
