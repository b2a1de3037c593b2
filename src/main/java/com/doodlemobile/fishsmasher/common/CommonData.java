/*
 * Shared screen, board and physics constants for the game, plus a lazily created singleton that
 * owns one SpriteBatch for all drawing code. Constants are read statically, while the batch is
 * reached through getInstance().getSpriteBatch().
 */
package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CommonData {
	
	public static final int screenWidth = 480;
	public static final int screenHeight = 800;
	
	public static final int boardWidth = 452;
	public static final int boardHeight = 512;
	
	public static final int cellSize = 56;
	/**
	 * Equal to cellSize / 2 (56 / 2 = 28).
	 */
	public static final int halfCellSize = 28;
	
	public static final float horizontalVelocity = 200f;
	public static final float gravity = -2500f;
	public static final float floatingFishGravity = -1500f;
	public static final float maskOpacity = 0.6f;
	
	private static CommonData INSTANCE = null;
	
	/**
	 * Built when the singleton is first created, so that first getInstance call must run where
	 * libGDX has a GL context.
	 */
	private SpriteBatch spriteBatch = new SpriteBatch();
	
    /* private to prevent instantiation */
	private CommonData() {}
	
	public static CommonData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CommonData();
		}
		return INSTANCE;
	}
	
	public SpriteBatch getSpriteBatch() {
		// Rebuilds the batch only if the field was cleared, returning the same instance on every
		// other call.
		if (spriteBatch == null) {
			spriteBatch = new SpriteBatch();
		}
		return spriteBatch;
	}
}
