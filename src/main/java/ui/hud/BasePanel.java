/*
 * Base for HUD panels: the constructor copies the game's context, settings, unit registry, state
 * and asset provider into fields, and build adds the subclass's content to the stage given to the
 * constructor.
 */
package ui.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AssetProvider;
import core.GameContext;
import game.PlayerState;
import settings.SettingsStore;
import units.UnitRegistry;

/**
 * A panel of the HUD. Its fields are set before a subclass's own field initializers run;
 * build calls createContent once the subclass is constructed and puts the result on the HUD stage.
 */
public abstract class BasePanel {
	protected final core.Game game;
	/**
	 * The fields hold what their assignments say, whatever their names: skins is the game context,
	 * preferences the settings, hudStage the unit registry and content the asset provider.
	 */
	protected final GameContext skins;
	protected final SettingsStore preferences;
	protected final UnitRegistry hudStage;
	protected final PlayerState state;
	protected final AssetProvider content;
	private final Stage stage;

	protected BasePanel(core.Game game, Stage stage, Stage overlayStage) {
		this.game = game;
		this.skins = game.getContext();
		this.preferences = game.getSettings();
		this.hudStage = game.getUnitRegistry();
		this.state = game.getState();
		this.content = game.getAssetProvider();
		this.stage = stage;
	}

	protected abstract Actor createContent();

	/**
	 * Puts the panel's content on the HUD stage and hands it back for placing.
	 */
	public Actor build() {
		// Each call makes new content, so calling build twice adds two actors to the stage.
		var actor = createContent();
		stage.addActor(actor);
		return actor;
	}
}
