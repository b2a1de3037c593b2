/*
 * Draws the menu screen's pink fish as its body, a blink frame and a mouth, stacked at fixed
 * offsets. The fish rests for a random whole number of seconds from 4 to 10. It then plays its
 * six-frame blink once and starts a new rest. Timing uses Gdx delta time inside draw, so the fish
 * only advances while it is being drawn.
 */
package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PinkFish extends Actor {
	private TextureRegion mPinkBodyTextureRegion;
	private TextureRegion mPinkFishMouseTextureRegion;
	private Animation mAnimation;
	
	private float mGap;
	/**
	 * Time into the blink animation; it stays 0 while resting, so the first frame is shown between
	 * blinks.
	 */
	private float mStateTime;
	/**
	 * Seconds counted since the last blink ended; compared against mGap.
	 */
	private float mConsumeGap = 0;
	
	public PinkFish() {
		mGap = MathUtils.random(4, 10);
		TextureAtlas menuAtlas = GameSource.getInstance().memuAtlas;
		mPinkBodyTextureRegion = menuAtlas.findRegion("mainScreen_pinkFishBody");
		mPinkFishMouseTextureRegion = menuAtlas.findRegion("pinkFishMouse");
		TextureRegion[] pinkblink = GameSource.fetchTextureRegions(menuAtlas, "mainScreen_pinkFishBlink", 6);
		// 0.033 s per frame over six frames, so one blink lasts about 0.2 s.
		mAnimation = new Animation(0.033f, pinkblink);
		mAnimation.setPlayMode(2);
		mStateTime = 0f;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		batch.setColor(1f, 1f, 1f, 1f);
		float tp = Gdx.graphics.getDeltaTime();
		
		batch.draw(mPinkBodyTextureRegion, x, y);
		TextureRegion blinkTextureRegion = mAnimation.getKeyFrame(mStateTime);
		// Blink and mouth offsets are measured from the body's bottom-left corner.
		batch.draw(blinkTextureRegion, x + 4, y + 77);
		batch.draw(mPinkFishMouseTextureRegion, x + 96, y + 85);
		
		// blink once after a random pause, then wait again
		mConsumeGap += tp;
		// Example: with mGap 6, nothing animates until more than 6 s have passed; then mStateTime
		// advances until the blink finishes, and both counters reset while a new gap is drawn.
		if(mConsumeGap > mGap){
			mStateTime += tp;
			if(mAnimation.isAnimationFinished(mStateTime)){
				mStateTime = 0f;
				mConsumeGap = 0;
				mGap = MathUtils.random(4, 10);
			}
		}
	}

}
