/*
 * Plays the role's hint animation over the fish, together with an effect chosen by the fish's
 * type, and clears the fish's renderer after enough completed runs. updateAssets calls the
 * parent's version before it builds or refreshes the hint animation. Each draw paints the current
 * frame, the bonus badge and the effect, then checks whether a run has ended.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class HintRenderer extends AbstractEffectRenderer {
	/**
	 * Completed runs since the last reset or removal.
	 */
	private int count = 0;
	private static final int sLoop = 50;
	private Animation mFishHintAnimation;
	private float mStateTime = 0;
	
	@Override
	public void reset() {
		super.reset();
		mStateTime = 0;
		count = 0;
	}

	@Override
	public void updateAssets() {
		super.updateAssets();
		if (mFishHintAnimation == null) {
			mFishHintAnimation = new Animation(0.08f, GameSource.getInstance().getFishHintTextureRegion(mFish.getRole()));
			mFishHintAnimation.setPlayMode(2);
		} else {
			mFishHintAnimation.setKeyFrames(GameSource.getInstance().getFishHintTextureRegion(mFish.getRole()));
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion textureRegion = mFishHintAnimation.getKeyFrame(mStateTime);
		float rotation = mFish.getRotation();
		float regionWidth;
		float regionHeight;
		if (rotation == 0) {
			regionWidth = textureRegion.getRegionWidth();
			regionHeight = textureRegion.getRegionHeight();
			draw(batch, textureRegion, 0f, 0f, regionWidth, regionHeight);
		} else {
			regionWidth = textureRegion.getRegionWidth();
			regionHeight = textureRegion.getRegionHeight();
			draw(batch, textureRegion, 0f, 0f, regionWidth, regionHeight, rotation);
		}
		drawBonus(batch);
		drawEffect(batch);
		// drop the hint renderer after sLoop finished runs
		if(mFishHintAnimation.isAnimationFinished(mStateTime))
		{
		    count++;
		    mStateTime = 0;
		    // The test is count > sLoop, so the renderer is cleared at the end of run 51, not run
		    // 50; both counters are zeroed so a reused instance starts fresh.
		    if(count>sLoop)
		    {
		        mFish.setRenderer(null);
		        count = 0;
		    }
		}
	}

	@Override
	protected TextureRegion[] fetchEffectTextureRegion() {
		// Type 1 maps to the nine-rectangle regions, 2 to horizontal and 3 to vertical hint
		// regions; any other type returns null.
		int type = mFish.getType();
		TextureRegion[] effectTextureRegions = null;
		switch (type) {
			case 1:
				effectTextureRegions = GameSource.getInstance().getNineRecTextureRegions();
				break;
			case 2:
				effectTextureRegions = GameSource.getInstance().getHorizontalHintTextureRegions();
				break;
			case 3:
				effectTextureRegions = GameSource.getInstance().getVerticalHintTextureRegions();
				break;
		}
		
		return effectTextureRegions;
		
	}


}
