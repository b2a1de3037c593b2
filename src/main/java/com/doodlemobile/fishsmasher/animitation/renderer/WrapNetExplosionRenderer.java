/*
 * Plays a six-frame wrapped-net explosion over the default fish drawing. Once the animation
 * finishes, it calls setType with the fish's current type. The frames load once in the
 * constructor. updateAssets fixes the draw position at the fish's location shifted 14 left and 14
 * down, so the effect keeps that spot until the next refresh. A rotated fish turns the frame about
 * its own centre.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapNetExplosionRenderer extends DefaultRenderer {

		private Animation mIceAnimation;
		private float mStateTime;
		private float animationX;
		private float animationY;

		public WrapNetExplosionRenderer() {
			TextureRegion[] animation = new TextureRegion[6];
			for (int i = 0; i != animation.length; i++) {
				animation[i] = GameSource.getInstance().fishSpecialAtlas.findRegion(GameSourceStrings.wrapNet[i]);
			}
			mIceAnimation = new Animation(1 / 10f, animation);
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
			animationY = mFish.getY() -14;
		}

		@Override
		public void draw(SpriteBatch spriteBatch) {
			super.draw(spriteBatch);
			mStateTime += Gdx.graphics.getDeltaTime();
			TextureRegion textureRegion = mIceAnimation.getKeyFrame(mStateTime);
			float rotation = mFish.getRotation();
			// Rotation 0 takes the plain draw. Any other angle draws with origin at half the
			// region size, scale 1 and the fish's rotation.
			if (rotation == 0) {
				spriteBatch.draw(textureRegion, animationX, animationY);
			} else {
				spriteBatch.draw(textureRegion, animationX, animationY, textureRegion.getRegionWidth() / 2,
						textureRegion.getRegionHeight() / 2, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 1, 1, rotation);
			}
			// Nothing guards this check, so after the last frame setType is called again on every
			// draw while this renderer is in use.
			if (mIceAnimation.isAnimationFinished(mStateTime)) {
				mFish.setType(mFish.getType());
			}
		}
	}
