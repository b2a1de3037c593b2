/*
 * Animated lantern light whose five frames are chosen by a lantern number, cycling at 0.25 seconds
 * per frame. An anonymous AnimationRenderer loads those frames from the level atlas, is bound to
 * this actor and starts at a random time so lanterns fall out of step.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.common.AnimationRenderer;

public class Lantern extends Actor {

	private AnimationRenderer mAnimaitonRenderer;
	
	public Lantern(final int number){
		mAnimaitonRenderer = new AnimationRenderer(){
			@Override
			public TextureRegion[] fetchFrames() {
				TextureRegion[] textureRegions = GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, getSourceNames(number));
				return textureRegions;
			}
		};
		mAnimaitonRenderer.updateAssets();
		mAnimaitonRenderer.setActor(this);
		mAnimaitonRenderer.setFrameDuration(0.25f);
		mAnimaitonRenderer.setRandomStartTime();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawn fully opaque white regardless of the actor's color or parentAlpha.
		batch.setColor(1, 1, 1, 1);
		mAnimaitonRenderer.draw(batch);
	}
	
	/**
	 * Builds five consecutive names starting at number*5+1: number 0 gives light1 to light5,
	 * number 2 gives light11 to light15.
	 */
	private String[] getSourceNames(int number){
		String[] names = new String[5];
		for(int i=0; i!=names.length; i++){
			int index = number*5 + i + 1;
			String name = "light" + index;
			names[i] = name;
		}
		return names;
	}

}
