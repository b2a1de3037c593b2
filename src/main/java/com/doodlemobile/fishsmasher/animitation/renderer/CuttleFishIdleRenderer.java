/*
 * Plays the cuttlefish idle frames at 0.1 s each in AnimationRenderer's default play mode. The
 * alarm badge is drawn after each frame, so it sits on top.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CuttleFishIdleRenderer extends AbstractLiveFishRenderer {

	public CuttleFishIdleRenderer() {
		super();
		setFrameDuration(0.1f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getCuttleIdle();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawAlarm(batch);
	}
}
