/*
 * Runs an X25519 key agreement. The constructor makes this side's key pair and getPublicKey gives
 * its encoding to send. agree takes the peer's key and builds the session Cipher from the SHA-256
 * of the shared secret.
 */
package connection;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session's key agreement: each side makes an X25519 key pair, they swap public keys, and
 * the SHA-256 of the shared secret is the AES key of the session's cipher.
 */
public class Crypto {
	private final KeyPair keyPair;
	private Cipher cipher;

	public Crypto() {
		try {
			keyPair = KeyPairGenerator.getInstance("X25519").generateKeyPair();
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] getPublicKey() {
		// X.509 encoding, the same form agree expects from the peer.
		return keyPair.getPublic().getEncoded();
	}

	public void agree(byte[] peerPublicKey) throws GeneralSecurityException {
		var peer = KeyFactory.getInstance("X25519").generatePublic(new X509EncodedKeySpec(peerPublicKey));
		var agreement = KeyAgreement.getInstance("X25519");
		agreement.init(keyPair.getPrivate());
		agreement.doPhase(peer, true);
		// The digest is 32 bytes, so the cipher uses a 256-bit AES key.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
		cipher = new Cipher(new SecretKeySpec(key, "AES"));
	}

	/**
	 * Null until the keys are agreed.
	 */
	public Cipher getCipher() {
		return cipher;
	}
}
