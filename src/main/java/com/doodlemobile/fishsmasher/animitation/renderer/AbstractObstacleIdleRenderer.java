/*
 * Draws a static base image for an obstacle and plays the AnimationRenderer frames over it in
 * bursts. The animation stays paused for a 4 s gap, then runs from time zero until
 * isAnimationCompleted reports it done, and then pauses again.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public abstract class AbstractObstacleIdleRenderer extends AnimationRenderer {

	private TextureRegion mBaseTextureRegion;
	private float mConsumedTime = MathUtils.random(4.f);
	private final static float sBlinkTimeGap = 4.0f;

	public AbstractObstacleIdleRenderer() {
		super();
		setFrameDuration(0.08f);
		pause();
		// Starting at the full gap makes the first paused draw begin a burst at once.
		mConsumedTime = sBlinkTimeGap;
	}

	@Override
	public void updateAssets() {
		super.updateAssets();

		// Fetched only once per instance; reset does not clear it, so pooled reuse keeps the same
		// base image.
		if (null == mBaseTextureRegion) {
			mBaseTextureRegion = fetchBaseTextureRegion();
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (mBaseTextureRegion != null) {
			draw(batch, mBaseTextureRegion, 0, 0,
					mBaseTextureRegion.getRegionWidth(),
					mBaseTextureRegion.getRegionHeight());

		}

		super.draw(batch);
		

		if (isPaused()) {
			mConsumedTime += Gdx.graphics.getDeltaTime();
			if (mConsumedTime >= sBlinkTimeGap) {
				mConsumedTime = 0;
				start();
				resetTime();
			}
		} else {
			if (isAnimationCompleted()) {
				pause();
			}
		}
	}

	public abstract TextureRegion fetchBaseTextureRegion();
}
