package units;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import config.ButtonIds.Buttons.ButtonId;
import core.GameContext;
import game.PlayerState;

/**
 * The containers window.
 */
public class ContainersWindow extends Unit {
	public ContainersWindow(GameContext context, PlayerState state) {
		super(context, state, "containers", ButtonId.CONTAINERS_BUTTON_ID);
	}

	@Override
	protected void build(Table content) {
	}
}
