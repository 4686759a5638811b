/*
 * Tests two network pieces on their own: key agreement between two Crypto objects, each of which
 * takes the other's public key before any encryption, and RequestRegistry, which sends each
 * ServerResponse to the single handler registered for its type.
 */
package network;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.utils.Array;
import com.google.protobuf.ByteString;

import java.security.GeneralSecurityException;

import org.junit.jupiter.api.Test;

import connection.Crypto;
import protocol.ServerMessages.ServerResponse;

class SessionSecurityAndDispatchTest {
	@Test
	void bothSidesAgreeOnAKeyAndOnlyThatKeyOpensTheCiphertext() throws Exception {
		var client = new Crypto();
		var server = new Crypto();
		// Each side agrees on the other's public key before either cipher is used.
		client.agree(server.getPublicKey());
		server.agree(client.getPublicKey());
		var key = ByteString.copyFromUtf8("login key");
		byte[] sealed = client.getCipher().encrypt(key);
		assertFalse(ByteString.copyFrom(sealed).toStringUtf8().contains("login key"));
		// Encrypting the same bytes twice gives different ciphertexts, so encryption is not
		// deterministic.
		assertNotEquals(ByteString.copyFrom(sealed), ByteString.copyFrom(client.getCipher().encrypt(key)));
		assertEquals(key, server.getCipher().decrypt(sealed));

		// Flipping one bit of the last byte must make decryption throw, so tampered data is
		// refused and never returned as altered plaintext.
		sealed[sealed.length - 1] ^= 1;
		assertThrows(GeneralSecurityException.class, () -> server.getCipher().decrypt(sealed));
		var stranger = new Crypto();
		// A Crypto that agreed with an unrelated key gets a different shared key and cannot open
		// the client's message.
		stranger.agree(new Crypto().getPublicKey());
		assertThrows(GeneralSecurityException.class, () -> stranger.getCipher().decrypt(client.getCipher().encrypt(key)));
	}

	@Test
	void responsesGoToTheHandlerOfTheirTypeAndANewHandlerReplacesTheOld() {
		var registry = new RequestRegistry();
		var handled = new Array<String>();
		registry.register(new RequestRegistry.ResponseHandler(ServerResponse.Type.FOLLOW_SOCIAL_MEDIA) {
			@Override
			protected void handle(ServerResponse response) {
				handled.add("old");
			}
		});
		// This second FOLLOW_SOCIAL_MEDIA handler replaces the first, so "old" never shows in the
		// log.
		registry.register(new RequestRegistry.ResponseHandler(ServerResponse.Type.FOLLOW_SOCIAL_MEDIA) {
			@Override
			protected void handle(ServerResponse response) {
				handled.add("follow");
			}
		});
		registry.register(new RequestRegistry.ResponseHandler(ServerResponse.Type.STATE) {
			@Override
			protected void handle(ServerResponse response) {
				handled.add("state " + response.getState());
			}
		});
		assertTrue(registry.dispatch(ServerResponse.newBuilder().setType(ServerResponse.Type.STATE).setState("{}").build()));
		assertTrue(registry.dispatch(ServerResponse.newBuilder().setType(ServerResponse.Type.FOLLOW_SOCIAL_MEDIA).build()));
		// dispatch returns false and logs nothing when no handler has the type; the log follows
		// dispatch order, with state first.
		assertFalse(registry.dispatch(ServerResponse.newBuilder().setType(ServerResponse.Type.PURCHASE_SYNC).build()));
		assertEquals("[state {}, follow]", handled.toString());
	}
}
