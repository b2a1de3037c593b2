/*
 * Holds one region and draws it through the batch's full transform draw, so scale and rotation
 * turn about the actor's origin. With a null region the actor stays zero-sized and draws nothing.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor drawing its region stretched to its size, with its scale, rotation and colour.
 */
public class MyImage extends Actor {
	private TextureRegion mTextureRegion;

	public MyImage(TextureRegion textureRegion) {
		mTextureRegion = textureRegion;
		if (mTextureRegion != null) {
			// Starts at the region's pixel size; a later setSize stretches the region.
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mTextureRegion != null) {
			Color color = getColor();
			// Parent alpha multiplies in, so the image fades with its group.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(mTextureRegion, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
}
