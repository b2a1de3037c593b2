/*
 * Draws the fish through the default renderer, then the first wrapped-ice region centred on the
 * fish's width and height and moved 2 down. The position is computed in updateAssets, so it must
 * run before draw and again whenever the fish size changes.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapIceRenderer extends DefaultRenderer {

	private TextureRegion mIceTextureRegion;

	private float regionWidth;
	private float regionHeight;

	private float regionX;
	private float regionY;

	public WrapIceRenderer() {
		mIceTextureRegion = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapIce[0]);
	}

	@Override
	public void reset() {
		super.reset();
	}

	private void setRegionPara() {
		regionWidth = mIceTextureRegion.getRegionWidth();
		regionHeight = mIceTextureRegion.getRegionHeight();

		// Example: a fish 70 wide under an ice region 80 wide gives x of -5, so the ice overhangs
		// by 5 on each side.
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
		draw(spriteBatch, mIceTextureRegion, regionX, regionY - 2, regionWidth, regionHeight);
	}
}
