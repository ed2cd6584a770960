/*
 * Encrypts text with AES-GCM under a 128-bit key made from the first 16 bytes of the pass phrase's
 * SHA-256 digest. It returns a fresh random 12-byte IV, then the cipher text and its 16-byte tag,
 * all as lowercase hex. Decryption splits the IV off the front and lets GCM check the tag, so a
 * wrong key or altered hex gives null. Failures are caught and returned as null, not thrown.
 */
package com.dratetia.tools.encrypt;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under a key made from a pass phrase; the random IV and the cipher text travel together
 * as hex.
 */
public class Encryption {
	public static final String DRATETIA_KEY = "DRATETIA_MEMO_KEY";
	private static final int IV_LENGTH = 12;

	private static Cipher cipher(String key, int mode, byte[] iv) throws Exception {
		byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}

	/**
	 * null for null, "" for "".
	 */
	public static String encryptHex(String key, String text, String charset) {
		if (text == null || text.isEmpty())
			return text;
		try {
			byte[] iv = new byte[IV_LENGTH];
			// Because each call draws a new IV, the same text under the same key encrypts to
			// different hex each time.
			new SecureRandom().nextBytes(iv);
			byte[] data = cipher(key, Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : iv)
				hex.append(String.format("%02x", b));
			for (byte b : data)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * null for text that encryptHex did not make under this key; "" for "".
	 */
	public static String decryptHex(String key, String hex, String charset) {
		if (hex == null || hex.isEmpty())
			return hex;
		try {
			// The hex must have even length and hold more than the 24-character IV. A 5-byte text
			// encrypts to 24 + (5 + 16) × 2 = 66 characters.
			if (hex.length() % 2 != 0 || hex.length() / 2 <= IV_LENGTH)
				return null;
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			Cipher cipher = cipher(key, Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), charset);
		} catch (Exception e) {
			return null;
		}
	}
}
