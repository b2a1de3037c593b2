/*
 * Plays the broken starfish wall frames at ten frames per second. Every asset refresh enables the
 * animation and restarts its clock.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class StarFishWallBrokenRenderer extends AbstractComposeRenderer {

	@Override
	public void updateAssets() {
		super.updateAssets();

		setFrameDuration(1 / 10f);
		enableAnimation();
		resetTime();
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getStarFishWallBroken();
	}
}
