/*
 * Plays a frame sequence from fetchFrames centred on the fish. The constructor sets 0.4 s frames,
 * the play mode that setLoop(true) selects, and a random 0 to 2 s start time. Subclasses adjust
 * these settings, updateAssets loads the frames, and draw advances the clock unless pause was
 * called.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.animitation.Animation;

public abstract class AnimationRenderer extends AbstractRenderer {
	private float mStateTime;
	private Animation mAnimation;

	private boolean mPaused = false;

	public AnimationRenderer() {
		mAnimation = new Animation();
		mAnimation.setPlayMode(2);
		mStateTime = 0.0f;
		mAnimation.frameDuration = 0.4f;
		randomStartTime();
	}

	public void setLoop(boolean loop) {
		if (loop) {
			mAnimation.setPlayMode(2);
		} else {
			mAnimation.setPlayMode(0);
		}
	}

	public void setFrameDuration(float time) {
		mAnimation.frameDuration = time;
	}

	public boolean isAnimationCompleted() {
		// A missing animation counts as finished.
		return mAnimation == null ? true : mAnimation.isAnimationFinished(mStateTime);
	}

	public abstract TextureRegion[] fetchFrames();

	@Override
	public void updateAssets() {
		TextureRegion[] textureRegions = fetchFrames();
		// A null frame array keeps whatever key frames were loaded before.
		if (textureRegions == null) {
			return;
		}

		mAnimation.setKeyFrames(textureRegions);
	}

	public void pause() {
		mPaused = true;
	}

	public void start() {
		mPaused = false;
	}

	public void randomStartTime() {
		mStateTime = MathUtils.random(2.f);
	}

	public boolean isPaused() {
		return mPaused;
	}

	protected void resetTime() {
		mStateTime = 0;
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (!mPaused) {
			mStateTime += Gdx.graphics.getDeltaTime();
		}

		if (mAnimation != null) {
			TextureRegion keyFrame = mAnimation.getKeyFrame(mStateTime);
			final float mRotation = mFish.getRotation();
			final float regionWidth = keyFrame.getRegionWidth();
			final float regionHeight = keyFrame.getRegionHeight();
			// Example: a fish 100x100 and a frame 60x40 give an offset of 20, 30.
			final float regionX = (mFish.getWidth() - regionWidth) / 2;
			final float regionY = (mFish.getHeight() - regionHeight) / 2;

			if (mRotation == 0) {

				draw(batch, keyFrame, regionX, regionY, regionWidth,
						regionHeight);
			} else {

				draw(batch, keyFrame, regionX, regionY, regionWidth,
						regionHeight, mRotation);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Pooled reuse restarts at time zero, not at a random offset.
		resetTime();
	}
}
