/*
 * Plays the omnipotent fish's frames at 0.1 s each and leaves all drawing and timing to
 * AnimationRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class OmnipotentRenderer extends AnimationRenderer {

	public OmnipotentRenderer() {
		super();
		setFrameDuration(0.1f);
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getOmnipotentFishTextureRegion();
	}
	
}
