/*
 * Idle animation for the red kissing fish: it starts paused, waits sBlinkGap seconds, plays its
 * frames once and pauses again, all driven from draw. The first wait starts at a random point up
 * to sBlinkGap, so it can be shorter; later waits start from zero.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.common.GameSource;

public class KissingFishRedNormalRenderer extends AnimationRenderer {

	private static final float sBlinkGap = 4f;
	private float mConsumedTime;
	
	public KissingFishRedNormalRenderer() {
		super();
		mConsumedTime = MathUtils.random(sBlinkGap);
		setFrameDuration(0.08f);
		pause();
	}
	
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getKissingFishRedNormalTextureRegion();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		if (isPaused()) {
			mConsumedTime += Gdx.graphics.getDeltaTime();
			
			if (mConsumedTime >= sBlinkGap) {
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
}
