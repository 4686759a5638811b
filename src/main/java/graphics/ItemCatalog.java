/*
 * Looks up item images in a texture atlas by the prefix followed by the numeric id, so prefix
 * "item" and id 12 look up "item12". When the atlas has no region of that name, the region named
 * "blank" is used instead.
 */
package graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Images by id from the skin's atlas: region "&lt;prefix&gt;&lt;id&gt;", one per animation frame.
 * An id with no art gets the blank placeholder.
 */
public class ItemCatalog {
	private final TextureAtlas atlas;
	private final String prefix;

	public ItemCatalog(TextureAtlas atlas, String prefix) {
		this.atlas = atlas;
		this.prefix = prefix;
	}

	/**
	 * Every frame of the id's image.
	 */
	public Array<TextureRegion> get(int id) {
		// Copies the atlas's matches into a fresh array, so adding the placeholder below leaves
		// the atlas's own result as it was; `get` always returns at least one entry.
		var frames = new Array<TextureRegion>(atlas.findRegions(prefix + id));
		if(frames.isEmpty()) frames.add(atlas.findRegion("blank"));
		return frames;
	}

	/**
	 * The first frame of the id's image.
	 */
	public AtlasRegion find(int id) {
		var region = atlas.findRegion(prefix + id);
		return region != null ? region : atlas.findRegion("blank");
	}
}
