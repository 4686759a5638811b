/*
 * A libGDX progress bar fixed to the range 0 to 1, animating each change over 0.3 seconds, whose
 * value is never rounded to its step.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A bar from 0 to 1 that pulses by fading its fill.
 */
public class ProgressBar extends com.badlogic.gdx.scenes.scene2d.ui.ProgressBar {
	public ProgressBar(Skin skin, String style) {
		super(0f, 1f, 0.001f, false, skin, style);
		setAnimateDuration(0.3f);
	}

	/**
	 * Values outside 0..1 are clamped; NaN counts as empty.
	 */
	public void setProgress(float progress) {
		// NaN would pass through the bar's clamp unchanged, so it is replaced by 0 first.
		setValue(Float.isNaN(progress) ? 0f : progress);
	}

	/**
	 * The value as it was set, not rounded to the step, so the bar never reports more than was set.
	 */
	@Override
	protected float round(float value) {
		return value;
	}

	/**
	 * The actor that pulses: the whole bar, whose fill is drawn with its alpha.
	 */
	public Actor getFillActor() {
		return this;
	}
}
