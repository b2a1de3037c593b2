/*
 * Animated ghost actor drawn from four "ghost" frames in the level atlas, optionally mirrored
 * horizontally and/or vertically. An anonymous AnimationRenderer supplies the frames, is bound to
 * this actor and given a random start time, and then does the drawing each frame.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.common.AnimationRenderer;

public class Ghost extends Actor {

	private AnimationRenderer mAnimaitonRenderer;
	
	public Ghost(final boolean flipX,final boolean flipY){
		mAnimaitonRenderer = new AnimationRenderer(){
			@Override
			public TextureRegion[] fetchFrames() {
				TextureRegion[] textureRegions = GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, "ghost", 4);
				// Each region is copied before flipping, so the atlas regions shared with other
				// users keep their orientation; with no flip the atlas regions are returned as
				// they are.
				if(flipX || flipY){
					TextureRegion[] newRegions = new TextureRegion[textureRegions.length];
					for(int i=0; i!=newRegions.length; i++){
						newRegions[i]= new TextureRegion(textureRegions[i]);
						newRegions[i].flip(flipX, flipY);
					}
					textureRegions = newRegions;
				}
				return textureRegions;
			}	
		};
		mAnimaitonRenderer.updateAssets();
		mAnimaitonRenderer.setActor(this);
		mAnimaitonRenderer.setRandomStartTime();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Only the actor's own alpha is applied; its tint and parentAlpha are ignored.
		batch.setColor(1, 1, 1, getColor().a);
		mAnimaitonRenderer.draw(batch);
	}

}
