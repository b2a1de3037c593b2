/*
 * Shows the first crocodile egg image as a still picture through DefaultRenderer's setRegion.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.doodlemobile.fishsmasher.common.GameSource;

public class CrocodileEggPhase1Renderer extends DefaultRenderer {

	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().getCrocodileEgg()[0]);
	}
}
