/*
 * Manages one TCP connection to the game server. connect opens the socket, swaps public keys in
 * plain, then starts a daemon reader thread that queues every later response. update is called
 * each frame on the render thread and drains that queue into the registry. send is synchronized
 * and writes delimited protobuf messages straight to the socket.
 */
package connection;

import com.badlogic.gdx.Gdx;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.concurrent.ConcurrentLinkedQueue;

import network.RequestRegistry;
import protocol.ServerMessages.ClientRequest;
import protocol.ServerMessages.ServerResponse;

/**
 * The connection to the game server: length-delimited protobuf messages over TCP. Connecting
 * agrees the session's key first; then responses are read on a thread of their own and handed to
 * the registry on the render thread, by update.
 */
public class GameSession {
	private final String host;
	private final int port;
	private final RequestRegistry registry;
	private final ConcurrentLinkedQueue<ServerResponse> received = new ConcurrentLinkedQueue<>();
	private final Crypto crypto = new Crypto();
	private Socket socket;
	private OutputStream out;

	public GameSession(String host, int port, RequestRegistry registry) {
		this.host = host;
		this.port = port;
		this.registry = registry;
	}

	public void connect() throws IOException {
		socket = new Socket(host, port);
		out = socket.getOutputStream();
		InputStream in = socket.getInputStream();
		// This is sent before any cipher exists; send works because socket and out are already
		// set.
		send(ClientRequest.newBuilder().setKeyExchange(ByteString.copyFrom(crypto.getPublicKey())).build());
		// Read on the calling thread before the reader starts, so this reply never reaches the
		// registry.
		var exchange = ServerResponse.parseDelimitedFrom(in);
		try {
			crypto.agree(exchange.getKeyExchange().toByteArray());
		} catch(GeneralSecurityException | NullPointerException e) {
			socket.close();
			throw new IOException("no key agreed with the server", e);
		}
		var reader = new Thread(() -> {
			try {
				ServerResponse response;
				while((response = ServerResponse.parseDelimitedFrom(in)) != null) received.add(response);
			} catch(IOException e) {
				// A read failure caused by close() is not logged.
				if(!socket.isClosed()) Gdx.app.error("GameSession", "connection lost", e);
			}
		}, "game-session");
		reader.setDaemon(true);
		reader.start();
	}

	public Crypto getCrypto() {
		return crypto;
	}

	public boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	public synchronized void send(ClientRequest request) {
		// Before connect or after close, the request is dropped.
		if(!isConnected()) return;
		try {
			request.writeDelimitedTo(out);
			out.flush();
		} catch(IOException e) {
			Gdx.app.error("GameSession", "send failed", e);
		}
	}

	/**
	 * Hands the responses that arrived to their handlers; called every frame.
	 */
	public void update() {
		ServerResponse response;
		while((response = received.poll()) != null) registry.dispatch(response);
	}

	public void close() {
		try {
			if(socket != null) socket.close();
		} catch(IOException ignored) {
		}
	}
}
