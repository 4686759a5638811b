/*
 * Reads an ability effect's power from a map of effects by type.
 */
package settings;

import com.badlogic.gdx.utils.ObjectMap;

import abilities.AbilityProto.Ability.AbilityType;
import model.Effect;

public class StatSums {
	/**
	 * The power of the ability effect of that type; 0 when the player has none.
	 */
	public static int sum(ObjectMap<AbilityType, Effect> effects, AbilityType type) {
		var effect = effects.get(type);
		// The map holds one effect per type, so this is that one effect's power, not a total of
		// several.
		return effect == null ? 0 : effect.getPower();
	}
}
