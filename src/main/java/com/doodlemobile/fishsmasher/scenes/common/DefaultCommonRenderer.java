/*
 * Draws a single texture region at the actor's origin at the region's pixel size, and uses the
 * rotated path when the actor is rotated. Subclasses choose the region in updateAssets through
 * setRegion.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DefaultCommonRenderer extends AbstractCommonRenderer {
	private TextureRegion mRegion;
	private float mRegionWidth;
	private float mRegionHeight;
	private float mRegionX;
	private float mRegionY;
	
	public void reset() {
		super.reset();
	}
	
	/**
	 * Must be called before draw, since draw uses the cached region and size. It also resets the
	 * draw offset to 0, 0.
	 */
	public void setRegion(TextureRegion region) {
		mRegion = region;
		mRegionWidth = region.getRegionWidth();
		mRegionHeight = region.getRegionHeight();
		mRegionX = 0;
		mRegionY = 0;
	}

	@Override
	public void updateAssets() {
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		float rotation = mActor.getRotation();
		// A rotation of exactly zero takes the overload that has no rotation argument.
		if (rotation == 0) {
			draw(batch, mRegion, mRegionX, mRegionY, mRegionWidth, mRegionHeight);
		} else {
			draw(batch, mRegion, mRegionX, mRegionY, mRegionWidth, mRegionHeight, rotation);
		}
	}

}
