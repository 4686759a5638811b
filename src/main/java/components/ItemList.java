/*
 * A scene2d list that draws each row's icon before the row's text and moves the text right to make
 * room. The icon is a widget group taken from a parallel array.
 */
package components;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/**
 * A list whose rows show an icon before their text, at most the row's height; the icon at index i
 * belongs to item i.
 */
public class ItemList<T> extends List<T> {
	private Array<WidgetGroup> icons = new Array<>();
	private float iconSize = 24f;

	public ItemList(Skin skin) {
		super(skin);
	}

	public void setIcons(Array<WidgetGroup> icons) {
		this.icons = icons;
	}

	public Array<WidgetGroup> getIcons() {
		return icons;
	}

	public void setIconSize(float iconSize) {
		this.iconSize = iconSize;
		invalidateHierarchy();
	}

	@Override
	protected GlyphLayout drawItem(Batch batch, BitmapFont font, int index, T item, float x, float y, float width) {
		// A row with no icon at its index draws none, but its text still gets the same offset.
		if(index < icons.size) {
			var icon = icons.get(index);
			// Clamped to the row height: iconSize 24 in 20-pixel rows draws a 20 by 20 icon.
			float size = Math.min(iconSize, getItemHeight());
			icon.setBounds(x, y - size, size, size);
			icon.validate();
			icon.draw(batch, 1f);
		}
		// The text always shifts by the full iconSize plus 4, not by the clamped size.
		return super.drawItem(batch, font, index, item, x + iconSize + 4f, y, width - iconSize - 4f);
	}
}
