/*
 * Extends the torpedo alarm drawing with an explosion animation. After the parent's layers are
 * drawn, the explosion frames advance on their own clock at ten frames per second. They are drawn
 * straight through the sprite batch at the fish's position, shifted 31 units left. reset also
 * restarts that clock.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class TorpedoExplosionRenderer extends TorpedoAlarmRenderer {

	private Animation mTorpedoExplosionAnimation;
	private float mStateTime;

	@Override
	public void updateAssets() {
		super.updateAssets();
		TextureRegion[] textureRegions = GameSource.getInstance().getTorpedoExplosion();
		mTorpedoExplosionAnimation = new Animation(1 / 10f, textureRegions);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		mStateTime += Gdx.graphics.getDeltaTime();

		TextureRegion textureRegion = mTorpedoExplosionAnimation.getKeyFrame(mStateTime);
		float x = mFish.getX() - 31;
		float y = mFish.getY();
		spriteBatch.draw(textureRegion, x, y);
	}

	@Override
	public void reset() {
		super.reset();
		mStateTime = 0;
	}
}
