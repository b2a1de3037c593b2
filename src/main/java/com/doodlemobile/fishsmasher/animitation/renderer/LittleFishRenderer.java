/*
 * Plays the little fish's frames once after each pause, with a random wait between runs. Each
 * restart sets the counter to a random value, so the next wait is sBlinkGap minus that value.
 * reset zeroes the counter and calls start after the parent reset, so a reused instance begins
 * running instead of paused.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.common.GameSource;

public class LittleFishRenderer extends AnimationRenderer {

	private static final float sBlinkGap = 8f;
	private float mConsumedTime;
	
	public LittleFishRenderer() {
		super();
		mConsumedTime = MathUtils.random(sBlinkGap);
		setFrameDuration(0.18f);
		pause();
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getLittleFish1();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		if (isPaused()) {
			mConsumedTime += Gdx.graphics.getDeltaTime();
			
			if (mConsumedTime >= sBlinkGap) {
				// Example: a random value of 3 leaves 8 - 3 = 5 seconds until the next run.
				mConsumedTime = MathUtils.random(sBlinkGap);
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
		mConsumedTime = 0f;
		super.reset();
		start();
	}
}
