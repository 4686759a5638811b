/*
 * Refills a premium button with a coin actor and a label, each padded by 4, dropping whatever it
 * held before.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import widgets.PremiumButton;

public class ButtonLayout {
	/**
	 * The price, then the text, in the button.
	 */
	public static void layout(Actor coins, Label text, PremiumButton button, Skin skin) {
		button.clearChildren();
		button.add(coins).pad(4f);
		button.add(text).pad(4f);
	}
}
