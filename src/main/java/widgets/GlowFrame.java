/*
 * Container that fills its child. Only while the effect is GLOW, it first draws the skin's glow
 * drawable 4 pixels larger on every side, beneath the child. The glow is tinted with the highlight
 * colour, whose alpha is scaled by the parent alpha.
 */
package widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import core.GameContext;
import protocol.InterfaceProto.Effects.IconEffect;

/**
 * Holds an actor and draws a glow behind it in the highlight colour while its effect is GLOW.
 */
public class GlowFrame<T extends Actor> extends Container<T> {
	private final Drawable glow;
	/**
	 * setHighlightColor copies the components into this object, so later changes to the caller's
	 * Color have no effect.
	 */
	private final Color highlight = new Color(Color.WHITE);
	/**
	 * Null means no effect; any value other than GLOW draws only the child.
	 */
	private IconEffect effect;

	public GlowFrame(GameContext context) {
		glow = context.getSkin().getDrawable("glow");
		fill();
	}

	public void setHighlightColor(Color color) {
		highlight.set(color);
	}

	public void setEffect(IconEffect effect) {
		this.effect = effect;
	}

	public IconEffect getEffect() {
		return effect;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(effect == IconEffect.GLOW) {
			batch.setColor(highlight.r, highlight.g, highlight.b, highlight.a * parentAlpha);
			glow.draw(batch, getX() - 4f, getY() - 4f, getWidth() + 8f, getHeight() + 8f);
			// Resets the batch tint so the child and later actors are not drawn in the highlight
			// colour.
			batch.setColor(Color.WHITE);
		}
		super.draw(batch, parentAlpha);
	}
}
