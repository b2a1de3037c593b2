/*
 * Plays the third egg-phase frames once at 0.1 s each, then hands the fish to DefaultRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CrocodileEggPhase3Renderer extends AnimationRenderer {

	public CrocodileEggPhase3Renderer() {
		super();
		setFrameDuration(0.1f);
		// Clears the random start time set by the super constructor, so playback begins at the
		// first frame.
		resetTime();
		setLoop(false);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getCrocodileEggPhase3();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		if (isAnimationCompleted()) {
			mFish.setRenderer(DefaultRenderer.class);
		}
	}
}
