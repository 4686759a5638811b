/*
 * Builds scene2d looks for dialog actors: solid backgrounds made by tinting one shared white
 * pixel, a framed container, a dark label backdrop, and colour or alpha changes for the claimed,
 * claimable, dimmed and error states. Every background goes through plain, so only one texture is
 * ever made for all of them.
 */
package settings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import localization.Colors;

/**
 * Looks the dialogs give their texts.
 */
public class ActorDecorators {
	/**
	 * The single white 1x1 texture that every background tints; it is made on the first plain
	 * call, which therefore has to run on the GL thread because it creates a Texture.
	 */
	private static TextureRegionDrawable white;

	private static Drawable plain(Color color) {
		if(white == null) {
			var pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new TextureRegionDrawable(new Texture(pixmap));
			// By now the Texture has taken the pixel data, so the pixmap can be freed.
			pixmap.dispose();
		}
		// tint gives a new drawable on each call, so one caller's colour never changes another's
		// background.
		return white.tint(color);
	}

	/**
	 * The actor on a framed panel, as wide as the panel's cell.
	 */
	public static Actor withBorder(Actor actor) {
		var frame = new Container<>(actor).fillX();
		frame.setBackground(plain(new Color(0.3f, 0.32f, 0.38f, 1f)));
		frame.pad(6f);
		frame.setName("border");
		return frame;
	}

	/**
	 * A label's text over a dark backdrop; other actors as they are.
	 */
	public static <T extends Actor> T withShadow(T actor) {
		if(actor instanceof Label label) {
			// The style is copied first because label styles are often shared, and changing the
			// shared one would put the backdrop under every label that uses it.
			var style = new Label.LabelStyle(label.getStyle());
			style.background = plain(new Color(0f, 0f, 0f, 0.4f));
			label.setStyle(style);
		}
		return actor;
	}

	/**
	 * A label over a dark backdrop, as the dialogs set off their main texts.
	 */
	public static <T extends Actor> T decorate(T actor) {
		return withShadow(actor);
	}

	/**
	 * setColor replaces all four channels, alpha included, so a dimming set earlier is lost; apply
	 * dimming after this call.
	 */
	public static void applyClaimed(Actor actor) {
		actor.setColor(Colors.DISABLED);
	}

	public static void applyClaimable(Actor actor) {
		actor.setColor(Colors.HIGHLIGHT);
	}

	/**
	 * Half transparent while dimmed.
	 */
	public static void applyDimmed(boolean dimmed, Actor actor) {
		// Changes only the alpha of the actor's own colour, so the tint set by applyClaimed or
		// applyClaimable stays.
		actor.getColor().a = dimmed ? 0.5f : 1f;
	}

	/**
	 * Error texts in the warning colour.
	 */
	public static void applyErrorStyle(boolean error, Label label) {
		label.setColor(error ? Colors.WARNING : Colors.NORMAL);
	}
}
