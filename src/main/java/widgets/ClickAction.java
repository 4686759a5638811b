/*
 * Adapts ClickListener so that subclasses implement only a no-argument onClick, without the event
 * or its coordinates.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public abstract class ClickAction extends ClickListener {
	public abstract void onClick();

	@Override
	public void clicked(InputEvent event, float x, float y) {
		onClick();
	}
}
