/*
 * Plays the cuttlefish eating frames at 0.072 s each with the alarm badge on top. Once
 * isAnimationCompleted reports done, it switches the fish to CuttleFishIdleRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CuttleFishEatRenderer extends AbstractLiveFishRenderer {
	public CuttleFishEatRenderer() {
		super();
		setFrameDuration(0.072f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getCuttleEat();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawAlarm(batch);
		if (isAnimationCompleted()) {
			mFish.setRenderer(CuttleFishIdleRenderer.class);
		}
	}
}
