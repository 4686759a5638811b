/*
 * Keeps, per key, one replaceable first value and any appended extra values, and prints them all
 * as one string. The ordered map alone decides which keys toString visits and in what order, so
 * both put and add register the key there.
 */
package analytics;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * An analytics event's parameters: under each key a first value and any further ones.
 */
public class EventParams {
	public enum ParamType {
		LANGUAGE, SERVER, MAP_EVENT, SERVER_BOOST
	}

	private final ObjectMap<ParamType, String> first = new ObjectMap<>();
	private final OrderedMap<ParamType, Array<String>> further = new OrderedMap<>();

	/**
	 * Sets the key's first value, replacing the one there.
	 */
	public void put(ParamType type, String value) {
		first.put(type, value);
		// Without this, a key set only through put would be skipped by toString.
		if(!further.containsKey(type)) further.put(type, new Array<>());
	}

	/**
	 * Appends a further value under the key.
	 */
	public void add(ParamType type, String value) {
		if(!further.containsKey(type)) further.put(type, new Array<>());
		further.get(type).add(value);
	}

	/**
	 * The key's values, the first one ahead of the others.
	 */
	public Array<String> get(ParamType type) {
		var values = new Array<String>();
		if(first.containsKey(type)) values.add(first.get(type));
		// A key never given gives an empty array, never null; each call builds a new array.
		values.addAll(further.get(type, new Array<>()));
		return values;
	}

	@Override
	public String toString() {
		var sb = new StringBuilder();
		for(var type : further.keys()) {
			for(var value : get(type))
				sb.append(' ').append(AnalyticsKeys.formatKey(type, value));
		}
		// trim drops the space written before the first pair; with no keys the result is empty.
		return sb.toString().trim();
	}
}
