/*
 * Ripple actor that plays eight "ripple" frames at 0.15 seconds each and draws them itself. Every
 * time the shown frame changes the drawing is lifted 8 units, and once the animation reports it
 * has finished both the lift and the clock reset, so the ripple climbs and restarts.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Ripple extends Actor {

	private Animation mAnimation;
	private TextureRegion[] mTextureRegions;
	/**
	 * Vertical offset accumulated from frame changes, added to the actor's y when drawing.
	 */
	private float mDy;
	private float mStateTime;
	/**
	 * Last frame drawn; compared by reference to detect a frame change.
	 */
	private TextureRegion mOldTextureRegion;
	
	public Ripple(){
		mTextureRegions = GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, "ripple",8);
		mAnimation = new Animation(0.15f, mTextureRegions);
		mAnimation.setPlayMode(2);
		// MathUtils.random(2) returns an integer from 0 to 2, so ripples start up to two seconds
		// apart.
		mStateTime = MathUtils.random(2);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
		mAnimation.getKeyFrameIndex(mStateTime);
		// each new frame moves the ripple up a bit
		if(mOldTextureRegion != textureRegion){
			mOldTextureRegion = textureRegion;
			// The first draw also counts as a change, since the old frame starts null; the first
			// frame is drawn 8 units up.
			mDy+=8;
		}
		if(mAnimation.isAnimationFinished(mStateTime)){
			mDy = 0;
			mStateTime = 0;
		}
		
		// Integer division: a region 31 wide gives dx = -15, roughly centering the frame on the
		// actor's x.
		float dx = -textureRegion.getRegionWidth()/2;
		batch.draw(textureRegion, getX()+dx, getY()+mDy);
	}

}
