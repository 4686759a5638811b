/*
 * Image that advances its own clock in act and swaps in the current key frame of a looping
 * animation at 0.1 seconds per frame.
 */
package widgets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

/**
 * An image that plays its regions as a looping animation, a tenth of a second each.
 */
public class RegionImage extends Image {
	private final Animation<TextureRegion> animation;
	private float time;

	public RegionImage(Array<TextureRegion> regions) {
		// Starts on the first region so the image has a drawable and size before the first act;
		// the regions must not be empty, because first() throws on an empty Array.
		super(new TextureRegionDrawable(regions.first()));
		animation = new Animation<>(0.1f, regions, Animation.PlayMode.LOOP);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Time only grows, and LOOP mode wraps it: with three frames, time 0.45 is step 4, which
		// shows frame 4 % 3 = 1.
		time += delta;
		((TextureRegionDrawable) getDrawable()).setRegion(animation.getKeyFrame(time));
	}
}
