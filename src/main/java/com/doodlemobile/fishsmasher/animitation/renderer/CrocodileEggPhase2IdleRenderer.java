/*
 * Draws the second egg phase in idle bursts. The animation stays paused, and each time 4 s of
 * paused time pass it restarts from time zero and plays until complete, then pauses again.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CrocodileEggPhase2IdleRenderer extends AnimationRenderer {

	/**
	 * A random 0 to 4 s head start staggers the first burst between eggs.
	 */
	private float mConsumedTime = MathUtils.random(4.f);
	private static final float sBlinkGap = 4.0f;

	public CrocodileEggPhase2IdleRenderer() {
		super();
		setFrameDuration(0.1f);
		pause();
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getCrocodileEggPhase2Idle();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		if (isPaused()) {
			mConsumedTime += Gdx.graphics.getDeltaTime();
			if (mConsumedTime >= sBlinkGap) {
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
}
