/*
 * Checks the Codecs helpers on a JSON save: UTF-8 bytes, DES-encrypted, written as hex and read
 * back, and that text with a non-hex digit throws.
 */
package com.doodlemobile.fishsmasher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class CodecsTest {

	/** As FarmState keeps its save: UTF-8 text, DES under the key made from hex, stored as hex, and back. */
	@Test
	public void saveRoundTripsThroughDesAndHex() throws Exception {
		SecretKeySpec key = new SecretKeySpec(Codecs.fromHex("0000000000000000"), "DES");
		String state = "{\"music\":true,\"scores\":[1200,-1],\"name\":\"小鱼\"}";
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		String saved = Codecs.toHex(cipher.doFinal(Codecs.getBytes(state)));
		// Padded DES output comes in 8-byte blocks, so the hex must be whole groups of 16
		// lowercase digits.
		assertTrue(saved, saved.matches("([0-9a-f]{16})+"));

		cipher.init(Cipher.DECRYPT_MODE, key);
		// Upper-casing the hex checks that fromHex reads either case.
		assertEquals(state, Codecs.newString(cipher.doFinal(Codecs.fromHex(saved.toUpperCase()))));
	}

	@Test(expected = IllegalArgumentException.class)
	public void textThatIsNotHexIsRefused() {
		Codecs.fromHex("0g");
	}
}
