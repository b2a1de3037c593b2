/*
 * Plays the second bottle-phase frames once, keeping AnimationRenderer's default 0.4 s frame
 * length and random start time.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class BottlePhase2Renderer extends AnimationRenderer {

	public BottlePhase2Renderer() {
		super();
		setLoop(false);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getBottlePhase2();
	}
}
