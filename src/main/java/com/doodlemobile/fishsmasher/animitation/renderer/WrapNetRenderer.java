/*
 * Draws the fish through the default renderer, then the first wrapped-net region centred over it.
 * Width, height and offset are computed in updateAssets, which must run before draw and again
 * whenever the fish size changes.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapNetRenderer extends DefaultRenderer {

	private TextureRegion mIceTextureRegion;

	private float regionWidth;
	private float regionHeight;

	private float regionX;
	private float regionY;

	public WrapNetRenderer() {
		mIceTextureRegion = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapNet[0]);
	}

	@Override
	public void reset() {
		super.reset();
	}

	private void setRegionPara() {
		regionWidth = mIceTextureRegion.getRegionWidth();
		regionHeight = mIceTextureRegion.getRegionHeight();

		// Example: a fish 70 high under a net region 60 high gives y of 5, leaving a 5 margin
		// above and below.
		regionX = (mFish.getWidth() - regionWidth) / 2;
		regionY = (mFish.getHeight() - regionHeight) / 2;
	}

	@Override
	public void updateAssets() {
		super.updateAssets();
		setRegionPara();
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		draw(spriteBatch, mIceTextureRegion, regionX, regionY, regionWidth, regionHeight);
	}
}
