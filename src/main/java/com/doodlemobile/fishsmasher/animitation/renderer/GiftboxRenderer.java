/*
 * Draws the fixed gift-box texture instead of the fish's own role texture, with the usual centring
 * and bonus badge.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.doodlemobile.fishsmasher.common.GameSource;

public class GiftboxRenderer extends DefaultRenderer {

	@Override
	public void updateAssets() {
		// role of the gift box
		setRegion(GameSource.getInstance().getFishTextureRegion(25));
	}
}
