/*
 * Plays the broken-bottle frames once at 0.15 s each and then hides the fish.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class BottleBrokenRenderer extends AnimationRenderer{

	public BottleBrokenRenderer() {
		super();
		setLoop(false);
		setFrameDuration(0.15f);
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getBottleBroken();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		// This check runs on every draw after the end, so setVisible(false) keeps being called.
		if (isAnimationCompleted()) {
			mFish.setVisible(false);
		}
		
	}
}
