/*
 * Makes an image of the aura with the given id from the aura catalog.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import assets.AssetProvider;

public class AuraActors {
	public static Image create(int auraId, AssetProvider assets) {
		return new Image(assets.getCatalogs().getAuras().find(auraId));
	}
}
