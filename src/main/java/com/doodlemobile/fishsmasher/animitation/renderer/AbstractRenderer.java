/*
 * Base for poolable renderers that each draw one fish. The fish is attached with setFish and
 * cleared on reset, so a renderer freed to a libGDX Pool keeps no fish reference. Subclasses read
 * mFish in updateAssets and draw, so setFish must come first.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.fishsmasher.graphics.GraphicsUtils;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public abstract class AbstractRenderer implements Pool.Poolable{

	protected Fish mFish;

	public AbstractRenderer(){
		
	}
	
	@Override
	public void reset() {
		mFish = null;
	}
	
	/**
	 * Delegates to GraphicsUtils with the attached fish; the overload with a rotation argument
	 * also passes the angle.
	 */
	protected void draw(SpriteBatch batch, TextureRegion textureRegion,
			float x, float y, float width, float height) {
		
		GraphicsUtils.draw(batch, mFish, textureRegion, x, y, width, height);
	}
	
	protected void drawCentered(SpriteBatch batch, TextureRegion textureRegion,
			float x, float y, float width, float height) {
		
		GraphicsUtils.drawCentered(batch, textureRegion, x, y);
	}

	protected void draw(SpriteBatch batch, TextureRegion textureRegion,
			float x, float y, float width, float height, float rotation) {
		
		GraphicsUtils.draw(batch, mFish, textureRegion, x, y, width, height, rotation);
	}

	public void setFish(Fish fish) {
		mFish = fish;
	}

	public Fish getFish() {
		return mFish;
	}
	
	public abstract void draw(SpriteBatch batch);

	public abstract void updateAssets();
}
