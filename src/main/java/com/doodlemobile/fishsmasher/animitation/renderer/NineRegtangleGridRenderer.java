/*
 * Effect renderer whose only change is to supply the nine-rectangle regions to
 * AbstractEffectRenderer as its effect frames.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class NineRegtangleGridRenderer extends AbstractEffectRenderer {

	@Override
	protected TextureRegion[] fetchEffectTextureRegion() {
		return GameSource.getInstance().getNineRecTextureRegions();
	}

}
