/*
 * Shows the winning-star region at index 0 as a still image, the first frame of the five-frame
 * winning sequence.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WinningStarNotYetRender extends DefaultCommonRenderer {

	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().gameUIAtlas.findRegion(GameSourceStrings.winningStar[0]));
	}
}
