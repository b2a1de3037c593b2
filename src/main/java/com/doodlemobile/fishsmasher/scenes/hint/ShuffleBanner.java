/*
 * A banner that, when run, first hands its input token to the game stage's shuffle callback and
 * then runs CommonBanner's own step.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

public class ShuffleBanner extends CommonBanner {

	public ShuffleBanner(TextureRegion titleRegion) {
		super(titleRegion);

	}

	@Override
	public void run() {

		GameStage.get().shuffleCallBack(getInputToken());
		super.run();
	}

}
