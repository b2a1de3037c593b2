/*
 * Animated toxic blob that loops forever: it waits a random time, fades in, rises 100 units while
 * fading out, then jumps back down at once. Four "toxicSubstance" frames at 0.2 seconds each are
 * drawn with the actor's color and alpha, and rotation is applied when the actor has any.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.graphics.GraphicsUtils;

public class ToxicSubstance extends Actor {
	
	private Animation mAnimation;
	private float mStateTime;
	
	public ToxicSubstance(){
		TextureRegion[] textureRegions = GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, "toxicSubstance",4);
		mAnimation = new Animation(0.2f,textureRegions);
		mAnimation.setPlayMode(2);
		
		// Starts fully transparent so nothing shows during the first random delay.
		setColor(1, 1, 1, 0);
		addAction(Actions.forever(Actions.sequence(
				Actions.delay(MathUtils.random(1, 10)),
				Actions.alpha(1, 2f),
				Actions.parallel(
						Actions.moveBy(0, 100, 2f),
						Actions.alpha(0, 2f)
						),
				Actions.moveBy(0, -100f, 0f)
						
				)));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The animation clock only runs while the blob is visible, so it holds its frame through
		// the delay and hidden return.
		if(getColor().a != 0f){
			mStateTime += Gdx.graphics.getDeltaTime();
		}
		
		TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
		
		Color color = getColor();
		// Tint is kept and alpha is multiplied by the parent's, so fading the parent also fades
		// the blob.
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		float rotation = getRotation();
		// Unrotated actors use the shorter GraphicsUtils overload; otherwise origin 0,0, the
		// region size and the rotation are passed.
		if(rotation == 0f){
			GraphicsUtils.draw(batch, this,textureRegion);
		}else{
			GraphicsUtils.draw(batch, this,textureRegion,
					0,0,
					textureRegion.getRegionWidth(), textureRegion.getRegionHeight(),rotation);
		}
	}

}
