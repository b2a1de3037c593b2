/*
 * Plays the five winning-star regions as an animation at 0.1 s per frame, drawn at region size and
 * rotated with the actor. Once the animation reports finished, it calls alreadyWin on the actor if
 * that actor is a WinningStar.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.WinningStar;

public class WinningStarWinningRenderer extends AbstractCommonRenderer {
	private float stateTime = 0f;
	private Animation mAnimation;
	public WinningStarWinningRenderer() {
		// The frames are fetched once in the constructor from winningStar indices 0 to 4, which is
		// why updateAssets is empty.
		TextureRegion textureRegions[] = new TextureRegion[5];
		for(int i = 0; i != textureRegions.length; i++) {
			textureRegions[i] = GameSource.getInstance().gameUIAtlas.findRegion(GameSourceStrings.winningStar[i]);
		}
		mAnimation = new Animation(0.1f, textureRegions);
	}

	@Override
	public void reset() {
		super.reset();
		// Rewinds the clock so a renderer taken again from the pool replays from the first frame.
		stateTime = 0f;
	}

	@Override
	public void updateAssets() {
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Five frames at 0.1 s span 0.5 s of accumulated draw time.
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion textureRegion = mAnimation.getKeyFrame(stateTime);
		float rotation = mActor.getRotation();
		if(rotation == 0f) {
			draw(batch, textureRegion, 0, 0, textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
		} else {
			draw(batch, textureRegion, 0, 0, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), rotation);
		}
		// No flag guards this check, so alreadyWin is called again on every draw after the
		// animation has finished, for as long as this renderer keeps drawing.
		if(mAnimation.isAnimationFinished(stateTime) && mActor instanceof WinningStar) {
			((WinningStar) mActor).alreadyWin();
		}
	}

}
