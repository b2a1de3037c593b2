/*
 * Shows a role-specific collision image centred on the fish for a short moment, then removes
 * itself by clearing the fish's renderer.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class CollisionRenderer extends AbstractRenderer {

	/**
	 * 1/20 s is 0.05 s, which is about three draws at 60 frames per second.
	 */
	private static float DURATION = 1f / 20.f;
	private TextureRegion mRegion;
	private float regionWidth;
	private float regionHeight;
	private float regionX;
	private float regionY;

	private float mStateTime;

	@Override
	public void reset() {
		super.reset();
	    mRegion = null;
		mStateTime = 0.f;
	}

	protected final void setRegion(TextureRegion region) {
		mRegion = region;
		regionWidth = region.getRegionWidth();
		regionHeight = region.getRegionHeight();
		regionX = (mFish.getWidth() - regionWidth) / 2;
		regionY = (mFish.getHeight() - regionHeight) / 2;
	}

	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().getCollisionTextureRegion(mFish.getRole()));
	}

	@Override
	public void draw(SpriteBatch batch) {
		
		mStateTime += Gdx.graphics.getDeltaTime();
		
		draw(batch, mRegion, regionX, regionY,
				regionWidth, regionHeight);
		
		// The image is drawn before this check, so even a long first frame shows it once.
		if (mStateTime >= DURATION) {
			mFish.setRenderer(null);
		}
	}
}
