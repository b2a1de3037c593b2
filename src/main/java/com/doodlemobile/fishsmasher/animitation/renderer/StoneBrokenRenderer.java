/*
 * Plays the broken stone frames once, 0.06 s per frame with no looping, and draws nothing at all
 * once the animation has completed.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class StoneBrokenRenderer extends AnimationRenderer {
	public StoneBrokenRenderer() {
		setFrameDuration(0.06f);
		setLoop(false);
		reset();
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getBrokenStone();
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (!isAnimationCompleted()) {
			super.draw(spriteBatch);
		}
	}
}
