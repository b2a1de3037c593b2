/*
 * Plays the role's selected frames, holds them for TIMEINTERVAL seconds, then plays them again,
 * and draws the DefaultRenderer output after them. updateAssets builds or refreshes the animation
 * and calls setRegion(null), which only places the badge, so after reset the base draw adds just
 * the badge. If the role has no selected frames the animation stays null and only the base drawing
 * happens.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class FishSelectedRenderer extends DefaultRenderer {

	private Animation mSelectedFishAnimation;
	private float mStateTime;
	private static float   TIMEINTERVAL = 2f;
	/**
	 * Negative means the animation clock is running; zero or more counts seconds of the current
	 * pause.
	 */
	private float mTimeInterval = -1f;
	
	@Override
	public void reset() {
		super.reset();
		mStateTime = 0f;
		mTimeInterval = -1f;
	}
	
	@Override
	public void updateAssets() {
		TextureRegion[] keyFrames = GameSource.getInstance().getFishSelectedTextureRegion(mFish.getRole());
		if (mSelectedFishAnimation == null) {
			if (keyFrames != null) {
				mSelectedFishAnimation = new Animation(0.1f, keyFrames);
				mSelectedFishAnimation.setPlayMode(2);
			}
		} else {
			if (keyFrames != null) {
				mSelectedFishAnimation.setKeyFrames(keyFrames);
			}
		}
		
		super.setRegion(null);
	}
	
	
	@Override
	public void draw(SpriteBatch batch) {
		if (mSelectedFishAnimation != null) {
			// after each run the animation rests for TIMEINTERVAL seconds
			if(mTimeInterval >= 0f)
			{
				mTimeInterval +=Gdx.graphics.getDeltaTime();
				if(mTimeInterval >= TIMEINTERVAL)
				{
					mTimeInterval = -1f;
				}
			}
			else
			{
				mStateTime += Gdx.graphics.getDeltaTime();
			}
			
			TextureRegion textureRegion = mSelectedFishAnimation.getKeyFrame(mStateTime);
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
			// Example: a run ends, so mTimeInterval becomes 0 and the clock returns to frame 0;
			// after 2 s of deltas it reaches TIMEINTERVAL, goes back to -1 and the next run
			// starts.
			if (mSelectedFishAnimation.isAnimationFinished(mStateTime))
			{
			    mTimeInterval = 0;
			    mStateTime = 0f;
			}
		}
		super.draw(batch);
	}

}
