/*
 * Routes server responses to one handler per response type, kept in a libGDX ObjectMap.
 */
package network;

import com.badlogic.gdx.utils.ObjectMap;

import protocol.ServerMessages.ServerResponse;

/**
 * Hands each response from the game server to the handler registered for its type; a new handler
 * for a type replaces the one before.
 */
public class RequestRegistry {
	public abstract static class ResponseHandler {
		private final ServerResponse.Type type;

		protected ResponseHandler(ServerResponse.Type type) {
			this.type = type;
		}

		protected abstract void handle(ServerResponse response);
	}

	private final ObjectMap<ServerResponse.Type, ResponseHandler> handlers = new ObjectMap<>();

	public void register(ResponseHandler handler) {
		// The key is the type fixed when the handler was built, so a handler only ever receives
		// that one type.
		handlers.put(handler.type, handler);
	}

	/**
	 * False when no handler takes the response's type.
	 */
	public boolean dispatch(ServerResponse response) {
		var handler = handlers.get(response.getType());
		// The false result leaves an unhandled response to the caller.
		if(handler == null) return false;
		handler.handle(response);
		return true;
	}
}
