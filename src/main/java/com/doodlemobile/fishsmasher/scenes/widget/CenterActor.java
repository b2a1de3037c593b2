/*
 * Actor that draws one texture region centred within its bounds. It rotates the region about the
 * actor's origin when rotation is non-zero and always draws at scale 1. Both constructors and the
 * setter resize the actor to the region, so the centring offset is only non-zero after a later
 * setSize.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CenterActor extends Actor {
	private TextureRegion mTextureRegion;
	
	/**
	 * Hook read by the no-argument constructor; here it returns null, which leaves the actor at
	 * zero size and drawing nothing.
	 */
	public TextureRegion getBaseTextureRegion() {
		return null;
	}
	
	
	public CenterActor() {
		super();
		mTextureRegion = getBaseTextureRegion();
		if (mTextureRegion != null) {
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}
	
	public CenterActor(TextureRegion textureRegion) {
		this.mTextureRegion = textureRegion;
		if (mTextureRegion != null) {
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, parentAlpha);
		if (mTextureRegion != null) {
			float rotation = getRotation();
			final float x;
			final float y;
			// Centring offset: a 100x100 actor with a 60x40 region draws the region at x+20, y+30.
			x = getX() + (getWidth() - mTextureRegion.getRegionWidth())/2.0f;
			y = getY() + (getHeight() - mTextureRegion.getRegionHeight())/2.0f;
			if (rotation == 0.0f) {
				batch.draw(mTextureRegion, x, y);
			} else {
				float originX = getOriginX();
				float originY = getOriginY();
				batch.draw(mTextureRegion, x, y, originX, originY,
						mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight(), 1.0f, 1.0f, rotation);
			}
		}
	}
	
	public void setTextureRegion(TextureRegion textureRegion) {
		mTextureRegion = textureRegion;
		if (mTextureRegion != null) {
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}
}
