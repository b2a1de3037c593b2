/*
 * Sets the first starfish wall region and the slim starfish frames on the compose base class, at
 * ten frames per second with auto-stop enabled.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class StarFishPhase3Renderer extends AbstractComposeRenderer {

	public StarFishPhase3Renderer() {
		setAutoStopable(true);
		resetTime();
	}

	@Override
	public void updateAssets() {
		super.updateAssets();

		setRegion(GameSource.getInstance().getStarFishWall()[0]);
		setFrameDuration(1 / 10f);

		// A positive extra turns the slim animation on; zero or below turns it off, rechecked on
		// every asset refresh.
		if (mFish.getExtra() > 0) {
			enableAnimation();
		} else {
			disenableAnimation();
		}
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getStarFishSlim();
	}

}
