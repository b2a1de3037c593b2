/*
 * Shows the winning-star region at index 4 as a still image, the last frame of the five-frame
 * sequence in WinningStarWinningRenderer.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WinningStarAlreadyRenderer extends DefaultCommonRenderer {

	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().gameUIAtlas.findRegion(GameSourceStrings.winningStar[4]));
	}
}
