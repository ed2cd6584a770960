/*
 * Checks Encryption.encryptHex and decryptHex with DRATETIA_KEY. Output is lowercase hex, and two
 * encryptions of the same text differ. A round trip restores the text, while a wrong key, non-hex,
 * altered or odd-length input decrypts to null. Empty and null input pass through unchanged.
 */
package com.dratetia.tools.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncryptionTest {
	final String key = Encryption.DRATETIA_KEY;

	@Test
	public void hexRoundTripHidesTheText() {
		String hex = Encryption.encryptHex(key, "장보기 memo", "UTF8");
		assertTrue(hex.matches("[0-9a-f]+"));
		assertNotEquals(hex, Encryption.encryptHex(key, "장보기 memo", "UTF8"));
		assertEquals("장보기 memo", Encryption.decryptHex(key, hex, "UTF8"));
		assertNull(Encryption.decryptHex("another key", hex, "UTF8"));
	}

	@Test
	public void emptyAndNullStayAsTheyAre() {
		assertEquals("", Encryption.encryptHex(key, "", "UTF8"));
		assertEquals("", Encryption.decryptHex(key, "", "UTF8"));
		assertNull(Encryption.encryptHex(key, null, "UTF8"));
		assertNull(Encryption.decryptHex(key, null, "UTF8"));
	}

	@Test
	public void foreignTextDoesNotDecrypt() {
		String hex = Encryption.encryptHex(key, "memo", "UTF8");
		assertNull(Encryption.decryptHex(key, "memo", "UTF8"));
		assertNull(Encryption.decryptHex(key, "cafe", "UTF8"));
		// Replaces the last two hex digits, one byte, with 00.
		assertNull(Encryption.decryptHex(key, hex.substring(0, hex.length() - 2) + "00", "UTF8"));
		// One extra digit leaves an odd length.
		assertNull(Encryption.decryptHex(key, hex + "0", "UTF8"));
	}
}
