/*
 * Plays the third bottle-phase frames once, keeping AnimationRenderer's default 0.4 s frame length
 * and random start time.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class BottlePhase3Renderer extends AnimationRenderer {

	public BottlePhase3Renderer() {
		super();
		setLoop(false);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getBottlePhase3();
	}
}
