/*
 * Plays the house-bubble frames once, pauses for sAnimationGap seconds, then plays them again,
 * with the whole cycle driven from draw. The gap counter starts at a random value in the
 * constructor and in reset, so separate instances begin their first wait at different points.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.common.GameSource;

public class HouseBubbleRenderer extends AnimationRenderer {

	private static final float sAnimationGap = 2f;
	private float mConsumedTime;
	
	public HouseBubbleRenderer() {
		super();
		mConsumedTime = MathUtils.random(sAnimationGap);
		setFrameDuration(0.09f);
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getHouseBubble();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		if (isPaused()) {
			mConsumedTime += Gdx.graphics.getDeltaTime();
			
			// Once the gap is used up the run restarts from its first frame, and the counter
			// starts again from zero rather than from a random value.
			if (mConsumedTime >= sAnimationGap) {
				mConsumedTime = 0f;
				start();
				resetTime();
			}
		} else {
			if (isAnimationCompleted()) {
				pause();
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		mConsumedTime = MathUtils.random(sAnimationGap);
	}
}
