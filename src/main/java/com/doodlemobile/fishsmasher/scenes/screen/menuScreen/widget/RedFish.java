/*
 * Draws the menu screen's red fish as a body with a blink frame offset from it. The first blink
 * comes after 1 second. After that, each pause is a random whole number of seconds from 4 to 10.
 * The timer is advanced by Gdx delta time inside draw, the same way as the pink fish.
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

public class RedFish extends Actor {
private float mGap;
	
	private TextureRegion mRedBodyTextureRegion;
	private Animation mAnimation;
	
	private float mStateTime;
	private float mConsumeGamp = 0;
	
	public RedFish(){
		// A fixed short first pause, so the red fish blinks soon after the menu appears.
		mGap = 1;
		TextureAtlas menuAtlas = GameSource.getInstance().memuAtlas;
		mRedBodyTextureRegion = menuAtlas.findRegion("mainScreen_redFishBody");
		TextureRegion[] pinkblink = GameSource.fetchTextureRegions(menuAtlas, "mainScreen_redFishBlink", 6);
		mAnimation = new Animation(0.033f, pinkblink);
		mAnimation.setPlayMode(2);
		mStateTime = 0f;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		float tp = Gdx.graphics.getDeltaTime();
		
		batch.draw(mRedBodyTextureRegion, x, y);
		TextureRegion blinkTextureRegion = mAnimation.getKeyFrame(mStateTime);
		// The blink frame sits 8 units left of and 43 units above the body's corner.
		batch.draw(blinkTextureRegion, x - 8, y + 43);
		
		// blink once after a pause, then wait a random time
		mConsumeGamp += tp;
		// Once the pause is exceeded, the animation runs to its end; then both timers reset and
		// the next pause is chosen from 4 to 10 s.
		if(mConsumeGamp > mGap){
			mStateTime += tp;
			if(mAnimation.isAnimationFinished(mStateTime)){
				mStateTime = 0f;
				mConsumeGamp = 0;
				mGap = MathUtils.random(4, 10);
			}
		}

	}
}
