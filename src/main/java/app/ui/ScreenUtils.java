/*
 * Builds one reusable party slot table, with its icon and label shown as the style asks, and
 * refills it from a unit on each setUnit call. The table is built once in the constructor, and
 * setUnit only changes the contents, so the actor returned by getActor stays the same.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import core.GameContext;
import graphics.ItemCatalog;
import model.Unit;
import settings.SettingsStore;

/**
 * One party slot: the member's icon, name and health bar.
 */
public class ScreenUtils {
	private final ItemCatalog catalog;
	private final Table table = new Table();
	private final Image icon = new Image(new TextureRegionDrawable());
	private final Label label;
	private final ProgressBar bar;

	public ScreenUtils(SlotStyleBuilder style, GameContext context, ItemCatalog catalog, SettingsStore settings) {
		this.catalog = catalog;
		label = new Label("", context.getSkin(), style.labelStyle);
		label.setName("slotLabel");
		bar = new ProgressBar(context.getSkin(), style.barStyle);
		bar.setName("slotHealthBar");
		if(style.showIcon) table.add(icon).size(34f);
		var right = new Table();
		if(style.showLabel) right.add(label).left().row();
		right.add(bar).growX().minWidth(0f);
		// The right column is fixed at 120 wide, and the bar's minWidth of 0 lets it shrink to
		// fit.
		table.add(right).width(120f);
	}

	public Actor getActor() {
		return table;
	}

	public void setUnit(Unit unit) {
		((TextureRegionDrawable) icon.getDrawable()).setRegion(catalog.find(unit.getItemId()));
		label.setText(unit.getName());
		// Float division: 30 of 120 health gives 0.25, while 0 of 0 gives NaN, which the bar shows
		// as empty.
		bar.setProgress((float) unit.getHealth() / unit.getMaxHealth());
	}
}
