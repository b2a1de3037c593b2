package com.doodlemobile.fishsmasher.utils;

/**
 * A fixed position, used for tables of offsets.
 */
public class Point {
	public float x;
	public float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
