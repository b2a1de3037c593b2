/*
 * Base for pooled renderers that draw texture regions for an attached actor, passing that actor to
 * GraphicsUtils for each draw. Subclasses load regions in updateAssets and draw every frame. reset
 * detaches the actor so a pooled renderer keeps no old reference, and free hands the renderer back
 * to its pool.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.graphics.GraphicsUtils;

public abstract class AbstractCommonRenderer implements Pool.Poolable {
	protected Actor mActor;	
	
	public abstract void updateAssets();
	public abstract void draw(SpriteBatch batch);
	public void reset() {
		mActor = null;
	}
	
	public void free() {
		Pools.free(this);
	}
	
	/**
	 * Positions and sizes are passed through unchanged to GraphicsUtils together with mActor, so
	 * setActor must be called before drawing.
	 */
	protected void draw(SpriteBatch batch, TextureRegion region, float x, float y,
			float width, float height) {
		GraphicsUtils.draw(batch , mActor, region, x, y, width, height);
	}
	
	protected void draw (SpriteBatch batch, TextureRegion region, float x, float y, float width, float height,
		float rotation) {
		GraphicsUtils.draw(batch , mActor, region, x, y, width, height, rotation);
	}
	
	public void setActor(Actor actor) {
		mActor = actor;
	}
	
	public Actor getActor() {
		return mActor ;
	}
}
