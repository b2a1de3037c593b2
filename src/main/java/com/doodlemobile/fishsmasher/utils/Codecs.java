/*
 * Static helpers turning bytes into lowercase hex and back, and strings into UTF-8 bytes and back.
 */
package com.doodlemobile.fishsmasher.utils;

import java.nio.charset.Charset;

/**
 * Hex and UTF-8 conversions for the saved state.
 */
public class Codecs {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Two hex digits, either case, per byte.
	 */
	public static byte[] fromHex(String hex) {
		// An odd length drops the last character: "abc" gives one byte.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(2 * i), 16);
			int low = Character.digit(hex.charAt(2 * i + 1), 16);
			if (high < 0 || low < 0)
				throw new IllegalArgumentException("not hex: " + hex);
			// "aF" gives 10 and 15, so 0xaf, stored as the signed byte -81.
			bytes[i] = (byte) (high << 4 | low);
		}
		return bytes;
	}

	public static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask undoes sign extension: -81 shifts to -6, masked to 10, giving 'a'.
			chars[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			chars[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(chars);
	}

	public static byte[] getBytes(String s) {
		return s.getBytes(UTF8);
	}

	public static String newString(byte[] bytes) {
		return new String(bytes, UTF8);
	}
}
