/*
 * Builds an item's icon from the item catalog, with its count in the bottom-right corner, as
 * layers of one Stack, and applies the options for touch and dragging.
 */
package app.premium;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import assets.AssetProvider;
import core.GameContext;
import model.ItemCatalog;
import settings.SettingsStore;

/**
 * An item's icon with its count.
 */
class ItemStackActors {
	static Actor create(ItemCatalog.ItemStack stack, SettingsStore settings, GameContext context, AssetProvider assets,
			ItemOptions options) {
		var count = new Label(Integer.toString(stack.getCount()), context.getSkin(), "tiny");
		var corner = new Table();
		corner.add(count).expand().bottom().right();
		var actor = new Stack(new Image(assets.getCatalogs().getItemCatalog().find(stack.getId())), corner);
		// When the actor is not interactive it takes no touch input, so the drag listener added
		// below never fires.
		actor.setTouchable(options.interactive ? Touchable.enabled : Touchable.disabled);
		if(options.draggable) {
			actor.addListener(new DragListener() {
				@Override
				public void drag(InputEvent event, float x, float y, int pointer) {
					// x and y are local to the actor, so moving it by their offset from the
					// touch-down point keeps the grabbed spot under the pointer as the actor
					// moves.
					actor.moveBy(x - getTouchDownX(), y - getTouchDownY());
				}
			});
		}
		return actor;
	}
}
