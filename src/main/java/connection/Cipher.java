/*
 * Seals and opens messages with AES-GCM. encrypt puts a random nonce in front of the ciphertext
 * and tag, and decrypt reads the nonce back from the same place.
 */
package connection;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with the session's key: a fresh 12-byte nonce before each ciphertext.
 */
public class Cipher {
	/**
	 * Nonce length in bytes, the standard size for GCM.
	 */
	private static final int NONCE = 12;
	private final SecretKey key;
	private final SecureRandom random = new SecureRandom();

	Cipher(SecretKey key) {
		this.key = key;
	}

	public byte[] encrypt(ByteString plain) {
		try {
			byte[] nonce = new byte[NONCE];
			random.nextBytes(nonce);
			var aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
			aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
			byte[] sealed = aes.doFinal(plain.toByteArray());
			// The layout is nonce, ciphertext, then a 16-byte tag, so 5 plain bytes give 12 + 5 +
			// 16 = 33 bytes.
			return ByteBuffer.allocate(NONCE + sealed.length).put(nonce).put(sealed).array();
		} catch(GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fails when the data was not sealed with this key or was changed.
	 */
	public ByteString decrypt(byte[] data) throws GeneralSecurityException {
		// Data of exactly 12 bytes passes this check and then fails in doFinal, which also rejects
		// a wrong tag.
		if(data.length < NONCE) throw new GeneralSecurityException("too short");
		var aes = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
		aes.init(javax.crypto.Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, NONCE));
		return ByteString.copyFrom(aes.doFinal(data, NONCE, data.length - NONCE));
	}
}
