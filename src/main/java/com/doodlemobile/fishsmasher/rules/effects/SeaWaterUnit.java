/*
 * Plays a pooled frame animation at its position, advancing its own clock in draw. When autoFree
 * is set, act checks each frame whether the animation has ended and, if so, returns the unit to
 * the pool and detaches it; otherwise owners poll isAnimationFinished themselves.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class SeaWaterUnit extends Actor implements Pool.Poolable {
	private Animation mAnimation;
	private float mStateTime;
	private boolean autoFree = false;
	
	public static void free(SeaWaterUnit seaWaterUnit) {
		Pools.free(seaWaterUnit);
	}
	
	public static SeaWaterUnit create() {
		return Pools.obtain(SeaWaterUnit.class);
	}
	
	public SeaWaterUnit() {
		mAnimation = new Animation(0.05f, GameSource.getInstance().getLighteningTextureRegion());
		setSize(116, 109);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (autoFree) {
			isAnimationFinished();
		}
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The clock advances only while the unit is drawn, so a hidden unit's animation does not
		// progress.
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion r = mAnimation.getKeyFrame(mStateTime);
		batch.draw(r, getX(), getY());
	}

	public boolean isAnimationFinished() {
		boolean isFinished = mAnimation.isAnimationFinished(mStateTime);
		if (isFinished) {
			if (this.autoFree) {
				SeaWaterUnit.free(this);
				this.remove();
			}
		}
		return isFinished;
	}
	
	public void setAutoFinish(boolean autoFree) {
		this.autoFree = autoFree;
	}


	@Override
	public void reset() {
		// Clearing autoFree on reuse means each caller must set it again.
		mStateTime = 0f;
		autoFree = false;
	}
	
}
