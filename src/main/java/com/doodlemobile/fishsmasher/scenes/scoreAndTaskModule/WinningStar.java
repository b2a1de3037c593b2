/*
 * Draws a star actor in one of three states: not yet won, winning, or already won. Each state is
 * drawn by a renderer fetched from RendererFactory. Changing state hands the previous renderer
 * back to the factory, fetches the renderer for the new state and binds it to this actor. If no
 * state was set before the first draw, the star starts in the not-yet state.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.scenes.common.AbstractCommonRenderer;
import com.doodlemobile.fishsmasher.scenes.common.RendererFactory;
import com.doodlemobile.fishsmasher.scenes.common.WinningStarAlreadyRenderer;
import com.doodlemobile.fishsmasher.scenes.common.WinningStarNotYetRender;
import com.doodlemobile.fishsmasher.scenes.common.WinningStarWinningRenderer;

public class WinningStar extends Actor {
	/**
	 * Null until the first draw or the first state change, and replaced on every state change
	 * after that.
	 */
	private AbstractCommonRenderer mRender;
	private int mState;
	
	public static final int STATE_NOTYET = 1;
	public static final int STATE_WINNING = 2;
	public static final int STATE_ALREADY = 3;
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Lazy default, so a star added to the stage without any state call still has something to
		// draw.
		if(mRender == null){
			setState(STATE_NOTYET);
		}
		mRender.draw(batch);
	}
		
	private void setState(int state){
		mState = state;
		if(mRender != null){
			// Return the old renderer to the factory before replacing it, so it is not left behind
			// after the reference is overwritten.
			RendererFactory.free(mRender);
		}
		
		switch(mState){
		case STATE_NOTYET:
			mRender = RendererFactory.getCommRenderer(WinningStarNotYetRender.class);
			break;
		case STATE_WINNING:
			mRender = RendererFactory.getCommRenderer(WinningStarWinningRenderer.class);
			break;
		case STATE_ALREADY:
			mRender = RendererFactory.getCommRenderer(WinningStarAlreadyRenderer.class);
			break;
		// Unknown values are drawn like STATE_NOTYET, but mState keeps the raw value given.
		default:
			mRender = RendererFactory.getCommRenderer(WinningStarNotYetRender.class);
			break;
		}
		
		mRender.setActor(this);
	}
	
	/**
	 * Returns 0, the int default, until a state has been set or the star has been drawn once.
	 */
	public int getState(){
		return mState;
	}
	
	public void notWinYet(){
		setState(WinningStar.STATE_NOTYET);
	}
	
	public void alreadyWin(){
		setState(WinningStar.STATE_ALREADY);
	}
	
	public void winning(){
		setState(WinningStar.STATE_WINNING);
	}
	
}
