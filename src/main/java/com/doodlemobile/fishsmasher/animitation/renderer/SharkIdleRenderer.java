/*
 * Idle shark animation: it starts paused, waits sBlinkGap seconds, plays its frames once and
 * pauses again, calling drawAlarm on every draw. The first wait starts at a random point up to
 * sBlinkGap; later waits start from zero.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.common.GameSource;

public class SharkIdleRenderer extends AbstractLiveFishRenderer {

	private static final float sBlinkGap = 4f;
	private float mConsumedTime;
	
	public SharkIdleRenderer() {
		super();
		mConsumedTime = MathUtils.random(sBlinkGap);
		setFrameDuration(0.1f);
		pause();
		
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getSharkIdle();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawAlarm(batch);
		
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
