/*
 * Plays the shark's eating frames at 0.1 s each and calls drawAlarm after them. Once the run
 * completes, the fish switches to SharkNormalRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class SharkEatRenderer extends AbstractLiveFishRenderer {

	public SharkEatRenderer() {
		super();
		setFrameDuration(0.1f);
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getSharkEat();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		drawAlarm(batch);
		
		if (isAnimationCompleted()) {
			mFish.setRenderer(SharkNormalRenderer.class);
		}
	}
}
