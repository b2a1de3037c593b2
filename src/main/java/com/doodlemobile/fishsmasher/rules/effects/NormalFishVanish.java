/*
 * Pooled actor that plays the normal fish vanish animation at its own position after a short
 * delay, then removes itself and returns to the pool.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;

public class NormalFishVanish extends Actor implements Pool.Poolable
{
	private Animation mAnimation;
	private static final float delayTime = 0.2f;
	public NormalFishVanish()
	{
		// The frames come from GameSource, each shown for 0.06 s.
		mAnimation = new Animation(0.06f, GameSource.getInstance().getNormalFishVanish());
		
	}
	public static NormalFishVanish create(){
		return Pools.obtain(NormalFishVanish.class);
	}
	public static void free(NormalFishVanish effect){
		Pools.free(effect);
	}
	private float mStateTime;
	private boolean begin = false;
	@Override
	public void act(float delta)
	{
		super.act(delta);
		mStateTime += delta;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// The first draw after more than 0.2 s of act time sets begin and restarts the clock at
		// zero, so the animation plays from its first frame.
		if(begin || !(mStateTime <= delayTime)){
			if(begin == false){
				begin = true;
				mStateTime = 0;
			}
			TextureRegion key = mAnimation.getKeyFrame(mStateTime);
			float x = getX();
			float y = getY();
			batch.draw(key, x, y);
			// Removal and pooling happen inside draw, once the animation has passed its last
			// frame.
			if(mAnimation.isAnimationFinished(mStateTime)){
				remove();
				free(this);
			}
		
		}

	}
	@Override
	public void reset() {
		mStateTime = 0;
		begin = false;
	}
	

}
