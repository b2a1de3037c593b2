/*
 * Plays the red kissing fish's moving frames at 0.1 s each, then switches the fish to
 * KissingFishRedNormalRenderer. The check comes after drawing, so the final frame is drawn first.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class KissingFishRedMovingRenderer extends AnimationRenderer  {

	public KissingFishRedMovingRenderer() {
		super();
		setFrameDuration(0.1f);
	}
	
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getKissingFishRedMovingTextureRegion();
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		if (isAnimationCompleted()) {
			mFish.setRenderer(KissingFishRedNormalRenderer.class);
		}
	}
}
