/*
 * Plays the boat frames from GameSource at 0.3 s per frame in AnimationRenderer's default play
 * mode.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class BoatRenderer extends AnimationRenderer {

	public BoatRenderer() {
		super();
		setFrameDuration(0.3f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getBoatTextureRegion();
	}
}
