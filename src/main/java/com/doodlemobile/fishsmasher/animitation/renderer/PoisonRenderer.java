/*
 * Draws the poison fish's frames through AnimationRenderer. On top of them it draws a separate
 * poison effect, centred on the fish, that runs once at 0.2 s per frame on its own clock. Once the
 * effect finishes it is not drawn again until reset clears the flag and the clock. The batch
 * colour is set to opaque white before and after, so earlier tints do not affect these frames and
 * none is left behind.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PoisonRenderer extends AnimationRenderer {

	private boolean mPoisonEffectFinished = false;
	private Animation mAnimation;
	private float mStateTime;

	public PoisonRenderer() {
		super();
		mAnimation = new Animation();
		mAnimation.setKeyFrames(GameSource.getInstance().getPoisonEffect());
		mStateTime = 0;
		mAnimation.frameDuration = 0.2f;
		setFrameDuration(0.1f);
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getPoison();
	}

	@Override
	public void draw(SpriteBatch batch) {
		batch.setColor(1, 1, 1, 1);
		super.draw(batch);
		if (!mPoisonEffectFinished) {
			mStateTime += Gdx.graphics.getDeltaTime();
			TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
			float rotation = mFish.getRotation();
			float regionWidth = textureRegion.getRegionWidth();
			float regionHeight = textureRegion.getRegionHeight();
			float regionX = (mFish.getWidth() - regionWidth) / 2f;
			float regionY = (mFish.getHeight() - regionHeight) / 2f;
			
			// The effect is drawn only when the fish is unrotated, but its clock keeps running
			// either way, so it can finish unseen.
			if (rotation == 0f) {
				draw(batch, textureRegion, regionX, regionY, regionWidth, regionHeight);
			}

			if (mAnimation.isAnimationFinished(mStateTime)) {
				mPoisonEffectFinished = true;
			}
		}
		batch.setColor(1, 1, 1, 1);
	}

	@Override
	public void reset() {
		super.reset();
		mStateTime = 0f;
		mPoisonEffectFinished = false;
	}

}
