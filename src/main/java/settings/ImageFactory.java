package settings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageFactory {
	/**
	 * A region of its own, so a drawable may change it without touching the atlas.
	 */
	public static TextureRegion toRegion(AtlasRegion portrait) {
		return new TextureRegion(portrait);
	}
}
