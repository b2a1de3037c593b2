/*
 * Plays the shark's normal animation at 25 frames per second and draws the alarm overlay after
 * each frame. Once the animation has completed, the fish is switched to SharkIdleRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class SharkNormalRenderer extends AbstractLiveFishRenderer {

	public SharkNormalRenderer() {
		setFrameDuration(1 / 25f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getSharkNormal();
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		drawAlarm(spriteBatch);

		if (isAnimationCompleted()) {
			mFish.setRenderer(SharkIdleRenderer.class);
		}
	}

}
