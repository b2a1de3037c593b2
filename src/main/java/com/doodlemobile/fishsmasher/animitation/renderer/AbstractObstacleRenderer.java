/*
 * Steps an obstacle through its damage frames as the fish's extra value changes. observeState runs
 * before each draw. A change to 2 plays frames 0 to 2, and a change to 1 plays frames 2 to 4,
 * advancing one frame per 0.1 s. After frame 4, the fish is handed to the renderer named by
 * nextLiveStageRenderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class AbstractObstacleRenderer extends AbstractRenderer {

	private TextureRegion[] mTextureRegions;
	private TextureRegion mTextureRegion;
	private boolean displayAnimation;
	private int mStartIndex;
	private int mEndIndex;
	private int mExtra;
	private float mStateTime;
	private static final float mFrameTime = 0.1f;

	@Override
	public void updateAssets() {
		mTextureRegions = fetchObstacleFrames();
		mTextureRegion = mTextureRegions[0];
		mStartIndex = 0;
		mEndIndex = 2;
		// The value 3 matches no case in observeState, so the first observed 2 or 1 always counts
		// as a change.
		mExtra = 3;
	}

	public void setPhase() {

	}

	public abstract TextureRegion[] fetchObstacleFrames();

	public abstract Class<? extends AbstractRenderer> nextLiveStageRenderer();

	@Override
	public void draw(SpriteBatch batch) {

		observeState();

		if (mTextureRegion != null) {
			draw(batch, mTextureRegion, 0, 0, mTextureRegion.getRegionWidth(),
					mTextureRegion.getRegionHeight());
		}
	}

	private void observeState() {

		int extra = mFish.getExtra();

		if (mExtra != extra) {
			if (extra == 2) {
				mStartIndex = 0;
				mEndIndex = 2;
				displayAnimation = true;
				mStateTime = 0.0f;
			} else if (extra == 1) {
				mStartIndex = 2;
				mEndIndex = 4;
				displayAnimation = true;
				mStateTime = 0.0f;
			}
			mExtra = extra;
		}

		if (displayAnimation) {
			mStateTime += Gdx.graphics.getDeltaTime();
			if (mStateTime >= mFrameTime) {
				++mStartIndex;
				mStateTime = 0.0f;
			}
			// Example for extra 1: index 2 becomes 3 at 0.1 s, 4 at 0.2 s and 5 at 0.3 s. It then
			// clamps back to 4 and ends the run, so fetchObstacleFrames needs at least five
			// regions.
			if (mStartIndex > mEndIndex) {
				mStartIndex = mEndIndex;
				displayAnimation = false;
				if (mStartIndex == 4) {
					Class<? extends AbstractRenderer> renderer = nextLiveStageRenderer();
					if (null != renderer) {
						mFish.setRenderer(renderer);
					}
					return;
				}
				mStateTime = 0.0f;
			}
		}
		mTextureRegion = mTextureRegions[mStartIndex];
	}

	@Override
	public void reset() {
		super.reset();
		mStartIndex = 0;
		mEndIndex = 2;
		mExtra = 3;
		mStateTime = 0.0f;
		mTextureRegions = null;
		mTextureRegion = null;
	}
}
