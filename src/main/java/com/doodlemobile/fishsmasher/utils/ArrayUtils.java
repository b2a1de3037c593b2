/*
 * Provides small helpers that shuffle int arrays in place and copy equal-length arrays.
 */
package com.doodlemobile.fishsmasher.utils;

import java.util.Random;

public class ArrayUtils {

	private static Random random;
	
	public static void shuffle(int[] list) {
		if (random == null)
			random = new Random();
		shuffle(list, random);
	}
	
	/**
	 * Fisher–Yates shuffle: each pass swaps slot i-1 with a random slot in 0..i-1.
	 */
	public static void shuffle(int[] list, Random random) {
		for (int i=list.length; i>1; i--)
			swap(list, i-1, random.nextInt(i));
	}
	
	public static void swap(int[] n, int pos1, int pos2) {
		int temp;
		
		temp = n[pos1];
		n[pos1] = n[pos2];
		n[pos2] = temp;
	}
	
	/**
	 * Does nothing when either array is null or the lengths differ; no error is raised.
	 */
	public static void copyIntArray(int[] r, int[] s) {
		if (r == null || s == null)
			return;
		if (r.length != s.length)
			return;
		
		for (int i = 0, iEnd = r.length; i != iEnd; i++) {
			r[i] = s[i];
		}
	}
	
	public static void copyFloatArray(float[] r, float[] s) {
		if (r == null || s == null)
			return;
		if (r.length != s.length)
			return;
		
		for (int i = 0, iEnd = r.length; i != iEnd; i++) {
			r[i] = s[i];
		}
	}
}
