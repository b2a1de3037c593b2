package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Editor picture: draws its drawable at the actor's position with its own image size, which may
 * differ from the actor's touch size.
 */
public class Image extends Actor {
	private Drawable mDrawable;
	private float mImageWidth;
	private float mImageHeight;

	public Image() {
	}

	public Image(TextureRegion region) {
		setDrawable(new TextureRegionDrawable(region));
	}

	/**
	 * The image and the actor take the drawable's size.
	 */
	public void setDrawable(Drawable drawable) {
		mDrawable = drawable;
		mImageWidth = drawable.getMinWidth();
		mImageHeight = drawable.getMinHeight();
		setSize(mImageWidth, mImageHeight);
	}

	public void setImageWidth(float width) {
		mImageWidth = width;
	}

	public void setImageHeight(float height) {
		mImageHeight = height;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (mDrawable != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			mDrawable.draw(batch, getX(), getY(), mImageWidth, mImageHeight);
		}
	}
}
