/*
 * Shows the fish texture at index 24 as a still image through DefaultRenderer's setRegion.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.doodlemobile.fishsmasher.common.GameSource;

public class BottlePhase1Renderer extends DefaultRenderer{

	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().getFishTextureRegion(24));
	}
}
