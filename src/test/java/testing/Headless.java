/*
 * start is guarded by the Gdx.app check, and preferences and context call it themselves, so tests
 * can call these helpers in any order and as often as they like.
 */
package testing;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import core.GameContext;

/**
 * Starts libGDX's headless backend once, so Gdx.app, files and Preferences are real in tests.
 * There is no GPU: GL calls go to a mock, and drawing to a mock batch.
 */
public class Headless {
	public static void start() {
		if(Gdx.app != null) return;
		new HeadlessApplication(new ApplicationAdapter() {});
		// Gdx.gl and Gdx.gl20 share one mock, so GL calls through either do nothing.
		Gdx.gl = Gdx.gl20 = mock(GL20.class);
	}

	/**
	 * Fresh, empty Preferences of their own for one test.
	 */
	public static Preferences preferences(String name) {
		start();
		var preferences = Gdx.app.getPreferences("test-" + name);
		// Headless Preferences are kept in files, so clearing and flushing removes values left by
		// an earlier run.
		preferences.clear();
		preferences.flush();
		return preferences;
	}

	public static Batch batch() {
		var batch = mock(Batch.class);
		// An unstubbed mock would return null for these getters, which drawing code reads back.
		when(batch.getColor()).thenReturn(new Color(Color.WHITE));
		when(batch.getTransformMatrix()).thenReturn(new Matrix4());
		when(batch.getProjectionMatrix()).thenReturn(new Matrix4());
		return batch;
	}

	/**
	 * The game's own skin and bundles.
	 */
	public static GameContext context() {
		start();
		return new GameContext(new Skin(Gdx.files.internal("skin/uiskin.json")), new AssetManager());
	}
}
