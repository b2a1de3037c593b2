/*
 * A libGDX scene2d actor that draws one texture region at the region's pixel size, optionally
 * rotated about its origin. Instances come from and return to the shared libGDX Pools through
 * create and free, and reset returns a pooled actor to visible, touchable, imageless and
 * action-free.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class SimpleActor extends Actor implements Pool.Poolable {
	private TextureRegion mTextureRegion;

	public static SimpleActor create() {
		return Pools.obtain(SimpleActor.class);
	}
	
	public static void free(SimpleActor actor) {
		Pools.free(actor);
	}
	
	/**
	 * The no-arg constructor calls this, and so does Pools.obtain through reflection, so an
	 * override supplies the starting region; it runs before any subclass field initializers.
	 */
	public TextureRegion getBaseTextureRegion() {
		return null;
	}
	
	@Override
	public void reset() {
		this.setVisible(true);
		this.setTouchable(Touchable.enabled);
		mTextureRegion = null;
		this.clearActions();
	}
	
	public SimpleActor() {
		super();
		mTextureRegion = getBaseTextureRegion();
		if (mTextureRegion != null) {
			this.setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}

	
	public SimpleActor(TextureRegion textureRegion) {
		super();
        mTextureRegion = textureRegion;
        if (mTextureRegion != null) {
        	this.setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
        }
	}

	@Override
	public void draw(SpriteBatch sb, float parentAlpha) {
		// Tints the batch to white with the actor's alpha times the parent's alpha, and leaves
		// that color on the batch after drawing.
		sb.setColor(1, 1, 1, this.getColor().a * parentAlpha);
		if (mTextureRegion != null) {
			float rotate = getRotation();
			float x = getX();
			float y = getY();
			// Scale and the actor's own width and height are ignored here: both branches draw the
			// region at its native size, and the rotated branch passes a scale of 1.
			if (rotate == 0.0f) {
				sb.draw(mTextureRegion, x, y);
			} else {
				float originX = getOriginX();
				float originY = getOriginY();
				sb.draw(mTextureRegion, x, y, originX, originY, mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight(), 1f, 1f, rotate);
			}
		}
	}
	
	public void setTextureRegion(TextureRegion textureRegion) {
		mTextureRegion = textureRegion;
		if (mTextureRegion != null) {
			this.setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}

}
