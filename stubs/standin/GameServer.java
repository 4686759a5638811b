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
import java.security.GeneralSecurityException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.protobuf.ByteString;

import connection.Crypto;
import events.MapEvents.MapEvent;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.FollowResponse;
import protocol.ServerMessages.FollowedMediaResponse;
import protocol.ServerMessages.PromotionResponse;
import protocol.SocialMediaMessages.SocialMedia.SocialMediaType;
import protocol.ServerMessages.LoginResponse;
import protocol.ServerMessages.ServerResponse;

/**
 * Stand-in for the game server, on loopback only. It speaks the client's protocol
 * (length-delimited protobuf over TCP): it agrees the session's key, and at login it sends the
 * server's name, its map events and the player's state from its data file
 * (stubs/standin/server.json); each line typed on its console is a state update (JSON, only the
 * fields that change) that it forwards to every client. It answers the client's requests from
 * what it keeps in memory for each account (named by its login key): a premium promotion is
 * offered at login until it was used, granted once, then refused; a follow is recorded, a second
 * one of the same platform refused; the followed list is what was recorded; item sorts and
 * purchase syncs are acknowledged. It has no game logic. Arguments: port, data file.
 */
public class GameServer {
	private final ServerSocket serverSocket;
	private final JsonValue data;
	private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
	private final Map<ByteString, Account> accounts = new ConcurrentHashMap<>();
	/**
	 * How long the premium promotion offered at login runs: two days.
	 */
	private static final long PROMOTION_MILLIS = 2 * 24 * 3600 * 1000L;

	private static class Account {
		boolean promotionUsed;
		final Set<SocialMediaType> followed = new LinkedHashSet<>();
	}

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
			var crypto = new Crypto();
			ClientRequest request;
			while((request = ClientRequest.parseDelimitedFrom(in)) != null) {
				if(request.hasKeyExchange()) {
					send(out, ServerResponse.newBuilder().setType(ServerResponse.Type.KEY_EXCHANGE)
						.setKeyExchange(ByteString.copyFrom(crypto.getPublicKey())).build());
					crypto.agree(request.getKeyExchange().toByteArray());
				} else if(request.hasLogin()) {
					var key = crypto.getCipher().decrypt(request.getLogin().getEncryptedKey().toByteArray());
					accounts.putIfAbsent(key, new Account());
					login(out, accounts.get(key));
				} else {
					send(out, answer(request, crypto));
				}
			}
			clients.remove(out);
		} catch(IOException | GeneralSecurityException e) {
			System.err.println("client left: " + e.getMessage());
		}
	}

	/**
	 * The account the encrypted key names; null when it names none, as for a client whose key the
	 * server does not know.
	 */
	private Account account(ByteString encryptedKey, Crypto crypto) {
		try {
			return accounts.get(crypto.getCipher().decrypt(encryptedKey.toByteArray()));
		} catch(GeneralSecurityException e) {
			return null;
		}
	}

	private ServerResponse answer(ClientRequest request, Crypto crypto) {
		var response = ServerResponse.newBuilder();
		if(request.hasPromotion()) {
			var account = account(request.getPromotion().getEncryptedKey(), crypto);
			var status = account == null ? PromotionResponse.Status.OUT_OF_SYNC
				: account.promotionUsed ? PromotionResponse.Status.REFUSED : PromotionResponse.Status.SUCCESSFUL;
			if(account != null) account.promotionUsed = true;
			response.setType(ServerResponse.Type.ADD_PREMIUM_WITH_PROMOTION).setPromotion(PromotionResponse.newBuilder().setStatus(status));
		} else if(request.hasFollow()) {
			var account = account(request.getFollow().getEncryptedKey(), crypto);
			var status = account == null ? FollowResponse.Status.OUT_OF_SYNC
				: account.followed.add(request.getFollow().getMedia()) ? FollowResponse.Status.SUCCESSFUL : FollowResponse.Status.ALREADY_FOLLOWED;
			response.setType(ServerResponse.Type.FOLLOW_SOCIAL_MEDIA).setFollow(FollowResponse.newBuilder().setStatus(status));
		} else if(request.hasGetFollowed()) {
			var account = account(request.getGetFollowed().getEncryptedKey(), crypto);
			var followed = FollowedMediaResponse.newBuilder();
			if(account == null) followed.setStatus(FollowedMediaResponse.Status.OUT_OF_SYNC);
			else followed.addAllMediaTypes(account.followed);
			response.setType(ServerResponse.Type.GET_FOLLOWED_SOCIAL_MEDIAS).setFollowedMedia(followed);
		} else if(request.hasItemRequest()) {
			response.setType(ServerResponse.Type.ITEM_SORT).setItemSort(request.getItemRequest().getSortRequest());
		} else if(request.hasPurchaseSync()) {
			var sync = request.getPurchaseSync();
			response.setType(ServerResponse.Type.PURCHASE_SYNC).setPurchasesSynced(sync.getTransactionsCount() + sync.getErrorsCount());
		}
		return response.build();
	}

	private void login(OutputStream out, Account account) {
		var login = LoginResponse.newBuilder().setServerName(data.getString("serverName"));
		for(var event = data.get("mapEvents").child; event != null; event = event.next)
			login.addMapEvents(MapEvent.newBuilder().setId(event.getInt("id")).setName(event.getString("name")));
		send(out, ServerResponse.newBuilder().setType(ServerResponse.Type.LOGIN).setLogin(login).build());
		var state = data.get("state");
		state.remove("serverTime");
		state.addChild("serverTime", new JsonValue(System.currentTimeMillis()));
		state.remove("promotionEnd");
		state.addChild("promotionEnd", new JsonValue(account.promotionUsed ? 0 : System.currentTimeMillis() + PROMOTION_MILLIS));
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
