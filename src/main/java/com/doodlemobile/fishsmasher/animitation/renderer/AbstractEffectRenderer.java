/*
 * Adds an animated effect over whatever FishSelectedRenderer draws for the fish. updateAssets asks
 * the subclass for effect frames and loads them into one lazily created Animation, which is kept
 * across pooled reuse. reset only detaches it, so the effect stays hidden until updateAssets runs
 * again. drawEffect advances its own clock each frame and draws the current frame at the fish
 * origin, rotated with the fish.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;

public abstract class AbstractEffectRenderer extends FishSelectedRenderer {
	private Animation mAnimation;
	private Animation mCurrentAnimation;
	private float frameTime = 0;

	protected abstract TextureRegion[] fetchEffectTextureRegion();

	@Override
	public void reset() {
		super.reset();
		this.mCurrentAnimation = null;
	}

	private void setRegionPara() {
		TextureRegion[] keyframes = fetchEffectTextureRegion();
		if (keyframes != null) {

			// Created once with 0.1 s frames; later calls only swap the key frames.
			if (null == this.mAnimation) {
				this.mAnimation = new Animation();
				this.mAnimation.frameDuration = 0.1f;
			}
			this.mCurrentAnimation = this.mAnimation;
			this.mCurrentAnimation.setKeyFrames(keyframes);
			this.mCurrentAnimation.setPlayMode(2);
		}
	}

	@Override
	public void updateAssets() {
		super.updateAssets();
		this.setRegionPara();
	}

	@Override
	public void draw(SpriteBatch batch) {
		super.draw(batch);
		
		this.drawEffect(batch);
	}

	protected void drawEffect(SpriteBatch batch) {
		if (this.mCurrentAnimation != null) {
			frameTime += Gdx.graphics.getDeltaTime();
			TextureRegion keyFrame = this.mCurrentAnimation.getKeyFrame(
					frameTime);
			final float ROTATION = mFish.getRotation();
			if (ROTATION == 0) {
				draw(batch, keyFrame, 0, 0, keyFrame.getRegionWidth(),
						keyFrame.getRegionHeight());
			} else {
				draw(batch, keyFrame, 0, 0, keyFrame.getRegionWidth(),
						keyFrame.getRegionHeight(), ROTATION);
			}
		}
	}
}
