/*
 * Plays a five-frame seaweed-vanishing animation over the default fish drawing. When it finishes,
 * it calls setType with the fish's current type. The frames load once in the constructor.
 * updateAssets fixes the position at the fish's location shifted 14 left and 2 down, so the effect
 * stays put until the next refresh. reset restarts the clock.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapSeaWeedExplosionRenderer extends DefaultRenderer {

		private Animation mSeaweedAnimation;
		private float mStateTime;
		private float animationX;
		private float animationY;

		public WrapSeaWeedExplosionRenderer() {
			TextureRegion[] animation = new TextureRegion[5];
			for (int i = 0; i != animation.length; i++) {
				animation[i] = GameSource.getInstance().fishSpecialAtlas.findRegion(GameSourceStrings.wrapSeaweedVanish[i]);
			}
			mSeaweedAnimation = new Animation(1 / 10f, animation);
			mStateTime = 0;
		}

		@Override
		public void reset() {
			super.reset();
			mStateTime = 0;
		}

		@Override
		public void updateAssets() {
			super.updateAssets();
			animationX = mFish.getX() -14;
			animationY = mFish.getY() -2;
		}

		@Override
		public void draw(SpriteBatch spriteBatch) {
			super.draw(spriteBatch);
			mStateTime += Gdx.graphics.getDeltaTime();
			TextureRegion textureRegion = mSeaweedAnimation.getKeyFrame(mStateTime);
			float rotation = mFish.getRotation();
			// An unrotated fish uses the plain draw. Otherwise the frame turns by the fish's
			// rotation about half its own width and height, at scale 1.
			if (rotation == 0) {
				spriteBatch.draw(textureRegion, animationX, animationY);
			} else {
				spriteBatch.draw(textureRegion, animationX, animationY, textureRegion.getRegionWidth() / 2,
						textureRegion.getRegionHeight() / 2, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1, 1, rotation);
			}
			// After the last frame this fires on every following draw, so setType keeps being
			// called while this renderer is in use.
			if (mSeaweedAnimation.isAnimationFinished(mStateTime)) {
				mFish.setType(mFish.getType());
			}
		}
	}
