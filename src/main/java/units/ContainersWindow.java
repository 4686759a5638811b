/*
 * Builds the containers window: a sort button that switches between level and name order, then a
 * row with the name and level of each of the player's creatures. The chosen order is kept in a
 * field, so it survives the rebuild that refresh starts.
 */
package units;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import app.shop.CreatureSorter;
import characters.CharacterProto.CharacterRecord;
import config.ButtonIds.Buttons.ButtonId;
import core.Game;
import localization.Bundle;
import localization.TextTemplates;
import settings.NameFormatter;
import widgets.ButtonFactory;
import widgets.ClickAction;

/**
 * The containers window: the player's creatures, by level or by name.
 */
public class ContainersWindow extends Unit {
	private final Game game;
	private final CreatureSorter sorter;
	/**
	 * Starts as LEVEL and changes only through the sort button.
	 */
	private CreatureSorter.SortMode mode = CreatureSorter.SortMode.LEVEL;

	public ContainersWindow(Game game) {
		super(game.getContext(), game.getState(), "containers", ButtonId.CONTAINERS_BUTTON_ID);
		this.game = game;
		this.sorter = new CreatureSorter(game.getState(), game.getSettings());
	}

	@Override
	protected void build(Table content) {
		var bundle = new Bundle(context, "Containers");
		// The button offers the mode not in use: while sorted by level it shows "byName", and a
		// click switches to name order and rebuilds.
		var other = mode == CreatureSorter.SortMode.LEVEL ? CreatureSorter.SortMode.NAME : CreatureSorter.SortMode.LEVEL;
		var sortButton = ButtonFactory.create(bundle.get(other == CreatureSorter.SortMode.NAME ? "byName" : "byLevel"), context.getSkin());
		sortButton.setName("creatureSortButton");
		sortButton.addListener(new ClickAction() {
			@Override
			public void onClick() {
				mode = other;
				refresh();
			}
		});
		content.add(sortButton).colspan(2).left().row();

		// The mode is set on the shared sorter before each sort because the sorter outlives every
		// build.
		sorter.setSortMode(mode);
		// Sorting a new array leaves the order of the player's own creature list alone.
		var creatures = new Array<CharacterRecord>(state.getCreatures());
		creatures.sort(sorter::compare);
		var language = game.getSettings().getLanguage();
		for(var creature : creatures) {
			var name = new Label(NameFormatter.format(language, creature.getNameKey()), context.getSkin(), "small");
			name.setName("creatureName");
			content.add(name).left().expandX();
			content.add(new Label(TextTemplates.format(bundle.get("level"), creature.getLevel()), context.getSkin(), "small")).row();
		}
	}
}
