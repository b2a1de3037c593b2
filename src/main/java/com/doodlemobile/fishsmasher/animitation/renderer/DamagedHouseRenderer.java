/*
 * Draws one damaged-house texture centred on the fish. The region is looked up once into a static
 * shared by every instance. draw paints nothing until updateAssets has found that region.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class DamagedHouseRenderer extends AbstractRenderer {

	private static TextureRegion sRegion;
	
	private float regionX;
	private float regionY;
	private float regionWidth;
	private float regionHeight;
	
	@Override
	public void updateAssets() {
		if (sRegion == null) {

			sRegion = GameSource.getInstance().effectAtlas.findRegion("damagedHouse"); 
		}
		
		if (sRegion != null) {
			regionWidth = sRegion.getRegionWidth();
			regionHeight = sRegion.getRegionHeight();
			// Centring offsets: a 60-wide fish with a 40-wide region gives x = (60 - 40) / 2 = 10.
			regionX = (mFish.getWidth() - regionWidth ) / 2f;
			regionY = (mFish.getHeight() - regionHeight ) / 2f;
		}
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (sRegion != null) {
			draw(batch, sRegion, regionX, regionY, regionWidth, regionHeight);
		}
	}

}
