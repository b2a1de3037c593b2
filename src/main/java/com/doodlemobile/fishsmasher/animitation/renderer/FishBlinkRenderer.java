/*
 * Plays the role's blink frames once over the fish, then switches the fish back to
 * DefaultRenderer. The Animation is created on the first updateAssets and only has its frames
 * swapped after that, so updateAssets must run before draw. The clock advances by the frame delta
 * inside draw, so it only runs while the fish is drawn.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class FishBlinkRenderer extends DefaultRenderer {

	private Animation mFishBlinkAnimation;
	private float mStateTime = 0f;
	
	@Override
	public void reset() {
		super.reset();
		mStateTime = 0f;
	}
	
	@Override
	public void updateAssets() {
		super.updateAssets();
		if (mFishBlinkAnimation == null) {
			mFishBlinkAnimation = new Animation(0.1f, GameSource.getInstance().getFishBlinkTextureRegion(mFish.getRole()));
		} else {
			mFishBlinkAnimation.setKeyFrames(GameSource.getInstance().getFishBlinkTextureRegion(mFish.getRole()));
		}
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion textureRegion = mFishBlinkAnimation.getKeyFrame(mStateTime);
		float rotation = mFish.getRotation();
		float regionWidth;
		float regionHeight;
		
		if (rotation == 0) {
			regionWidth = textureRegion.getRegionWidth();
			regionHeight = textureRegion.getRegionHeight();
			draw(batch, textureRegion, 0f, 0f, regionWidth, regionHeight);
		} else {
			regionWidth = textureRegion.getRegionWidth();
			regionHeight = textureRegion.getRegionHeight();
			draw(batch, textureRegion, 0f, 0f, regionWidth, regionHeight, rotation);
		}
		drawBonus(batch);
		// Checked after drawing, so the final frame is shown once before the renderer is replaced;
		// reset zeroes the clock if the instance is reused.
		if (mFishBlinkAnimation.isAnimationFinished(mStateTime)) {
			mFish.setRenderer(DefaultRenderer.class);
		}
	}
}
