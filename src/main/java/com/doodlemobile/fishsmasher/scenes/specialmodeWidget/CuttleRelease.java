/*
 * Pooled ink-cloud actor whose reference count decides when its round is over. create registers
 * each instance with ArcadeState.CuttleFishExtras. Callers raise the count with addRef and lower
 * it with releaseRef, and roundEnd reports when it reaches zero or below. removeCuttle fades the
 * actor out and frees it back to the pool.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class CuttleRelease extends Actor implements Pool.Poolable, Runnable {

	private Animation mAnimation;
	private float mStateTime;
	/**
	 * Starts at 2. Example: two releaseRef() calls take it to 0 and roundEnd() becomes true;
	 * addRef() adds 2 back.
	 */
	private int mRef;

	public static CuttleRelease create() {
		CuttleRelease cuttleBall = Pools.obtain(CuttleRelease.class);
		cuttleBall.clearActions();
		ArcadeState.CuttleFishExtras.addCuttleRelease(cuttleBall);
		return cuttleBall;
	}

	public static void free(CuttleRelease cuttleBall) {
		Pools.free(cuttleBall);
	}

	public CuttleRelease() {
		init();
	}

	private void init() {
		TextureRegion[] regions = GameSource.getInstance().getCuttleFishInk();
		mAnimation = new Animation(0.1f, regions);

		mRef = 2;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, this.getColor().a);

		// Animation time advances only while the actor is drawn, at 0.1 s per frame.
		mStateTime += Gdx.graphics.getDeltaTime();

		TextureRegion frame = mAnimation.getKeyFrame(mStateTime);
		batch.draw(frame, this.getX(), this.getY());
	}

	public void removeCuttle() {
		// Fades over 0.4 s, then leaves the stage and goes back to the pool through run() together.
		addAction(Actions.sequence(Actions.alpha(0.0f, 0.4f), Actions.parallel(Actions.removeActor(), Actions.run(this))));
	}

	@Override
	public void reset() {
		// Restores the starting count, the animation time and the full opacity that removeCuttle
		// faded away.
		mRef = 2;
		mStateTime = 0.0f;
		clearActions();
		this.getColor().a = 1.0f;
	}

	public void addRef(int ref) {
		mRef += ref;
	}

	public void addRef() {
		addRef(2);
	}

	public void releaseRef(int ref) {
		// Once the count is 0 or less, further releases are ignored, but a single large release
		// can still take it below zero.
		if (mRef > 0) {
			mRef -= ref;
		}
	}

	public void releaseRef() {
		releaseRef(1);
	}

	public boolean roundEnd() {
		return mRef <= 0;
	}

	public int getRef() {
		return mRef;
	}

	@Override
	public void run() {
		free(this);
	}
}
