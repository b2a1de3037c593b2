/*
 * Draws a fish through the base renderer and then overlays one seaweed frame centred on it. The
 * frame is looked up once at construction, and updateAssets recomputes its size and offset from
 * the current fish, so updateAssets must run before draw.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapSeaWeedRenderer extends DefaultRenderer{
	
	private float regionWidth, regionHeight;
	private float regionX, regionY;
	private TextureRegion mSeaweedTextureRegion ;
	
	public WrapSeaWeedRenderer(){
		super();
		mSeaweedTextureRegion = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapSeaweedVanish[0]);
	}
	public void reset() {
		super.reset();
	}
	/**
	 * Centres the region in the fish's bounds: an 80-wide fish with a 60-wide frame gives regionX
	 * = (80 - 60) / 2 = 10.
	 */
	private void setRegionPara() {
		regionWidth = mSeaweedTextureRegion.getRegionWidth();
		regionHeight = mSeaweedTextureRegion.getRegionHeight();
		regionX = (mFish.getWidth() - regionWidth) / 2;
		regionY = (mFish.getHeight() - regionHeight) / 2;
	}
	public void updateAssets(){
		super.updateAssets();
		setRegionPara();
	}
	
	public void draw(SpriteBatch mSpriteBatch) {
		super.draw(mSpriteBatch);			    
		// The overlay is drawn after the base so it sits on top, raised 7 units above the centred
		// position.
		draw(mSpriteBatch, mSeaweedTextureRegion,regionX, regionY + 7,regionWidth,regionHeight);
	}
}
