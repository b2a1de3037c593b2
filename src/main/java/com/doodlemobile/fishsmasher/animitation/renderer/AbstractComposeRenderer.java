/*
 * Renders a fixed texture centred on the fish and can lay a frame animation from AnimationRenderer
 * over it. A subclass supplies the static image through setRegion, and callers turn the overlay on
 * or off with enableAnimation. draw paints the static image first, so the animation lands on top.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AbstractComposeRenderer extends AnimationRenderer {

	private TextureRegion mRegion;
	private float mRegionWidth;
	private float mRegionHeight;
	private float mRegionX;
	private float mRegionY;

	public boolean mEnableAnimation = false;

	public AbstractComposeRenderer() {
		mEnableAnimation = false;
		setLoop(false);
	}

	private boolean mAutoStop = true;

	public void setAutoStopable(boolean autoStopable) {
		mAutoStop = autoStopable;
	}

	@Override
	public void reset() {
		super.reset();
		mRegion = null;
		mAutoStop = true;
		mEnableAnimation = false;
	}

	protected final void setRegion(TextureRegion region) {
		if (region != null) {
			mRegion = region;
			mRegionWidth = region.getRegionWidth();
			mRegionHeight = region.getRegionHeight();
			// Centres the region on the fish: a fish 80 wide and a region 60 wide give x = 10.
			// mFish must already be set before this is called.
			mRegionX = (mFish.getWidth() - mRegionWidth) / 2;
			mRegionY = (mFish.getHeight() - mRegionHeight) / 2;
		}
	}

	public void enableAnimation() {
		mEnableAnimation = true;
	}

	public void disenableAnimation() {
		mEnableAnimation = false;
	}

	@Override
	public TextureRegion[] fetchFrames() {
		return null;
	}

	@Override
	public void draw(SpriteBatch batch) {

		if (mRegion != null) {
			draw(batch, mRegion, mRegionX, mRegionY, mRegionWidth,
					mRegionHeight);
		}

		// The overlay runs only while enabled. With auto-stop on, it also stops once the
		// non-looping animation reports it is completed.
		if ((!mAutoStop || !isAnimationCompleted()) && mEnableAnimation) {
			super.draw(batch);
		}
	}

}
