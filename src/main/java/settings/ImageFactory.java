/*
 * Wraps texture regions in scene2d images: a single frame becomes a plain Image, and a list of
 * frames becomes a RegionImage; atlas regions can first be copied into standalone regions.
 */
package settings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import widgets.RegionImage;

public class ImageFactory {
	/**
	 * A region of its own, so a drawable may change it without touching the atlas.
	 */
	public static TextureRegion toRegion(AtlasRegion portrait) {
		// The copy has the same texture and bounds, so changing its bounds or flip leaves the
		// atlas entry as it was.
		return new TextureRegion(portrait);
	}

	public static Image create(TextureRegion frame) {
		return new Image(frame);
	}

	/**
	 * An image that plays the frames.
	 */
	public static Image create(Array<TextureRegion> frames) {
		return new RegionImage(frames);
	}
}
