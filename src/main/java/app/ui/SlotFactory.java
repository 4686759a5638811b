/*
 * Builds a bestiary slot as a Stack of the monster's portrait, taken from the boss or the monster
 * catalog by its boss flag, and its stage number in the bottom-right corner. The stage comes from
 * ExperienceMath, given the monster's bestiary tier and the effect's experience.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import assets.AssetProvider;
import core.GameContext;
import proto.EffectProto.Effect;
import settings.ExperienceMath;

public class SlotFactory {
	/**
	 * A bestiary slot: the monster's portrait with the stage its experience reached.
	 */
	public static Stack create(Effect effect, AssetProvider content, GameContext context) {
		var monster = content.getData().monsters().get(effect.getMonsterId());
		var portrait = new Image(content.getCatalogs().portraits(monster.isBoss()).find(monster.getId()));
		int stage = ExperienceMath.levelFor(monster.getBestiary().getTier(), effect.getExperience());
		var stageLabel = new Label(Integer.toString(stage), context.getSkin(), "tiny");
		stageLabel.setName("stageLabel");
		var overlay = new Table();
		overlay.add(stageLabel).expand().bottom().right();
		return new Stack(portrait, overlay);
	}
}
