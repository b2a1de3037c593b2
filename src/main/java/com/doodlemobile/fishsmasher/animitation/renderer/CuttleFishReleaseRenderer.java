/*
 * Plays the cuttlefish release frames at 0.1 s each in AnimationRenderer's default play mode. The
 * alarm badge is drawn after each frame, so it sits on top.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CuttleFishReleaseRenderer extends AbstractLiveFishRenderer {

	public CuttleFishReleaseRenderer() {
		super();
		setFrameDuration(0.1f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getCuttleRelease();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawAlarm(batch);
		
	}
}
