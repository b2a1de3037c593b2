/*
 * Draws a frame animation for the attached actor, taking its frames from the subclass's
 * fetchFrames whenever updateAssets runs. Time advances only while draw is called. By default it
 * loops at 0.4 s per frame.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.animitation.Animation;

public abstract class AnimationRenderer extends AbstractCommonRenderer {
	private Animation mAnimation;
	private float mStateTime;
	
	public AnimationRenderer() {
		mAnimation = new Animation();
		// As setLoop shows, play mode 2 is looping and 0 is one-shot.
		mAnimation.setPlayMode(2);
		mStateTime = 0f;
		mAnimation.frameDuration = 0.4f;
	}
	
	public abstract TextureRegion[] fetchFrames();
	
	public void setLoop(boolean loop) {
		if (loop)
			mAnimation.setPlayMode(2);
		else 
			mAnimation.setPlayMode(0);
	}
	
	public void setFrameDuration(float frameDuration) {
		mAnimation.frameDuration = frameDuration;
	}
	
	public void setRandomStartTime() {
		// MathUtils.random(20) yields a whole number from 0 to 20, which is used as seconds to
		// offset the animation's phase.
		mStateTime = MathUtils.random(20);
	}
	
	public boolean isAnimationFinished() {
		return mAnimation.isAnimationFinished(mStateTime);
	}
	
	@Override
	public void updateAssets() {
		mAnimation.setKeyFrames(fetchFrames());
	}

	@Override
	public void draw(SpriteBatch batch) {
		// The frame delta is added on each draw, so the animation pauses while the actor is not
		// drawn.
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
		float width = mActor.getWidth();
		float height = mActor.getHeight();
		// An actor with zero width or height falls back to the frame's pixel size, for example a
		// 0-wide actor with a 64-pixel frame draws 64 wide.
		if (width == 0) {
			width = textureRegion.getRegionWidth();
		}
		if (height == 0) {
			height = textureRegion.getRegionHeight();
		}
		draw(batch, textureRegion, 0, 0, width , height);
	}
	
	@Override
	public void reset() {
		super.reset();
		// Only the clock is rewound; play mode and frame duration remain as they were set.
		mStateTime = 0f;
	}

}
