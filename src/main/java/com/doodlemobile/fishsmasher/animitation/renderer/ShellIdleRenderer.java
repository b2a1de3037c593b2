/*
 * Supplies the shell obstacle's idle animation frames, plus a separate static base region looked
 * up by name in the fish atlas.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class ShellIdleRenderer extends AbstractObstacleIdleRenderer {
	@Override
	public TextureRegion[] fetchFrames() {
		return GameSource.getInstance().getShellFish();
	}

	@Override
	public TextureRegion fetchBaseTextureRegion() {
		return GameSource.getInstance().fishAtlas.findRegion("shell");
	}
}
