/*
 * Sets the second starfish wall region and the fat starfish frames on the compose base class, at
 * ten frames per second. The animation stops on its own, and its clock is zeroed at construction.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class StarFishPhase2Renderer extends AbstractComposeRenderer {

	public StarFishPhase2Renderer() {
		setAutoStopable(true);
		resetTime();
	}

	@Override
	public void updateAssets() {
		super.updateAssets();

		setRegion(GameSource.getInstance().getStarFishWall()[1]);
		setFrameDuration(1 / 10f);

		// The fat animation is enabled only while extra is positive. Zero or below disables it,
		// and this is rechecked each time assets are refreshed.
		if (mFish.getExtra() > 0) {
			enableAnimation();
		} else {
			disenableAnimation();
		}
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getStarFishFat();
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
	}

}
