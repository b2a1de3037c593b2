/*
 * Shows a single static region, the third starfish wall frame, with no animation.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.doodlemobile.fishsmasher.common.GameSource;

public class StarFishPhase1Renderer extends DefaultRenderer {
	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().getStarFishWall()[2]);
	}
}
