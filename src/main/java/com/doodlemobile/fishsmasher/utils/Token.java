/*
 * Hands out int tokens that are unique among those currently held, never NONE. Each instance
 * starts from a random value and counts upward, wrapping on overflow. It skips values that are
 * already obtained, including values claimed directly with obtain(int). Tokens stay taken until
 * they are freed.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

public class Token {
	public static final int NONE = 0;
	
	private int next = MathUtils.random.nextInt();
	private final IntArray obtained;
	
	public Token(int initialCapacity) {
		// An unordered IntArray lets removal swap in the last element instead of shifting. Lookups
		// are a linear scan.
		obtained = new IntArray(false, initialCapacity);
	}
	
	public Token() {
		this(8);
	}
	
	public boolean hasObtained() {
		return obtained.size > 0;
	}
	
	public boolean isAvaliable(int token) {
		if (token == NONE || obtained.contains(token)) {
			return false;
		}
		
		return true;
	}
	
	public int obtain() {
		int token;
		do {
			token = next;
			next = (next + 1);
		} while (!obtain(token));
		return token;
	}
	
	public boolean obtain(int token) {
		if (isAvaliable(token)) {
			obtained.add(token);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean free(int token) {
		return obtained.removeValue(token);
	}
	
	public void freeAll() {
		obtained.clear();
	}
}
