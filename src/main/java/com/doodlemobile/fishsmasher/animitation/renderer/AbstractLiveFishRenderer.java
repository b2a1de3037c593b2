/*
 * Adds an alarm badge to AnimationRenderer, drawn 51 units above the fish and picked from the
 * shark alarm images by the fish's extra value.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public abstract class AbstractLiveFishRenderer extends AnimationRenderer {

	private TextureRegion mTextureRegion;
	private int cacheIndex = -1;

	protected void drawAlarm(SpriteBatch batch) {

		final int INDEX = mFish.getExtra();

		if (INDEX != cacheIndex) {

			cacheIndex = INDEX;
			// Values above 3 clamp to 3, so extra 5 selects alarm image index 2. A value of zero
			// or below keeps the previously chosen image.
			if (cacheIndex > 3) {
				cacheIndex = 3;
			}
			if (cacheIndex > 0) {
				mTextureRegion = GameSource.getInstance().getSharkAlarm()[cacheIndex - 1];
			}
		}

		float mXoffset = mFish.getX();
		final float mYoffset = mFish.getY() + 51;

		if (mTextureRegion != null) {
			batch.draw(mTextureRegion, mXoffset, mYoffset);

		}
	}
}
