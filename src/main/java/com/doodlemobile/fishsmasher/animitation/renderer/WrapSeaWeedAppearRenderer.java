/*
 * Plays a four-frame seaweed-appearing animation over the default fish drawing, on a clock
 * advanced by the frame delta, at ten frames per second. Once it finishes, the fish's type is set
 * to 19. The frames load once in the constructor and reset restarts the clock.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

public class WrapSeaWeedAppearRenderer extends DefaultRenderer {
		private Animation mSeaweedAnimation;
		private float mStateTime;

		public WrapSeaWeedAppearRenderer() {
			TextureRegion[] animation = new TextureRegion[4];
			for (int i = 0; i != animation.length; i++) {
				animation[i] = GameSource.getInstance().fishSpecialAtlas.findRegion(GameSourceStrings.wrapSeaweedApear[i]);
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
		}

		@Override
		public void draw(SpriteBatch spriteBatch) {
			super.draw(spriteBatch);
			mStateTime += Gdx.graphics.getDeltaTime();
			TextureRegion textureRegion = mSeaweedAnimation.getKeyFrame(mStateTime);
			// The -14, -2 offset goes through the inherited draw helper on every draw, rather than
			// through fish coordinates captured in updateAssets as the explosion renderers do. A
			// nonzero rotation is passed through to that helper.
			float rotation = mFish.getRotation();
			if (rotation == 0) {
				draw(spriteBatch, textureRegion, -14, -2,textureRegion.getRegionWidth(),textureRegion.getRegionHeight());
			} else {
				draw(spriteBatch, textureRegion, -14, -2,textureRegion.getRegionWidth(),textureRegion.getRegionHeight(),rotation);
			}
			// Nothing guards this check, so after the last frame type 19 is set again on every
			// draw while this renderer stays in use.
			if (mSeaweedAnimation.isAnimationFinished(mStateTime)) {
				mFish.setType(19);
			}
		}
	}
