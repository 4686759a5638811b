package standin;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.SerializationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import events.MapEvents.MapEvent;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.LoginResponse;
import protocol.ServerMessages.ServerResponse;

/**
 * Stand-in for the game server, on loopback only. It speaks the client's protocol
 * (length-delimited protobuf over TCP): at login it sends the server's name, its map events and
 * the player's state from its data file (stubs/standin/server.json); each line typed on its
 * console is a state update (JSON, only the fields that change) that it forwards to every client.
 * It has no game logic. Arguments: port, data file.
 */
public class GameServer {
	private final ServerSocket serverSocket;
	private final JsonValue data;
	private final List<OutputStream> clients = new CopyOnWriteArrayList<>();

	public GameServer(int port, Path dataFile) throws IOException {
		data = new JsonReader().parse(Files.readString(dataFile));
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		var acceptor = new Thread(this::accept, "stand-in-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7171;
		var server = new GameServer(port, Path.of(args.length > 1 ? args[1] : "stubs/standin/server.json"));
		System.out.println("Stand-in game server on port " + server.getPort() + "; type state updates as JSON.");
		var console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = console.readLine()) != null) {
			try {
				if(!line.isBlank()) server.sendState(line);
			} catch(SerializationException e) {
				System.err.println("not a JSON object: " + e.getMessage());
			}
		}
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	/**
	 * Forwards a state update to every client.
	 */
	public void sendState(String stateJson) {
		new JsonReader().parse(stateJson);
		var response = ServerResponse.newBuilder().setType(ServerResponse.Type.STATE).setState(stateJson).build();
		for(var client : clients) send(client, response);
	}

	private void accept() {
		while(!serverSocket.isClosed()) {
			try {
				var socket = serverSocket.accept();
				var thread = new Thread(() -> serve(socket), "stand-in-client");
				thread.setDaemon(true);
				thread.start();
			} catch(IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try(socket) {
			var out = socket.getOutputStream();
			var in = socket.getInputStream();
			ClientRequest request;
			while((request = ClientRequest.parseDelimitedFrom(in)) != null) {
				if(request.hasLogin()) login(out);
			}
			clients.remove(out);
		} catch(IOException e) {
			System.err.println("client left: " + e.getMessage());
		}
	}

	private void login(OutputStream out) {
		var login = LoginResponse.newBuilder().setServerName(data.getString("serverName"));
		for(var event = data.get("mapEvents").child; event != null; event = event.next)
			login.addMapEvents(MapEvent.newBuilder().setId(event.getInt("id")).setName(event.getString("name")));
		send(out, ServerResponse.newBuilder().setType(ServerResponse.Type.LOGIN).setLogin(login).build());
		var state = data.get("state");
		state.remove("serverTime");
		state.addChild("serverTime", new JsonValue(System.currentTimeMillis()));
		send(out, ServerResponse.newBuilder().setType(ServerResponse.Type.STATE)
			.setState(state.toJson(JsonWriter.OutputType.json)).build());
		clients.add(out);
	}

	private static void send(OutputStream out, ServerResponse response) {
		try {
			synchronized(out) {
				response.writeDelimitedTo(out);
				out.flush();
			}
		} catch(IOException e) {
			System.err.println("send failed: " + e.getMessage());
		}
	}
}
