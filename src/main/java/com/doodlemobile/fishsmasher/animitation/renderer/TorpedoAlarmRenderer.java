/*
 * Draws a torpedo fish in three layers each frame: a waterfall animation picked by fish type, an
 * alarm animation, and a bonus number region at offset 24, 22. Both animations run at ten frames
 * per second, each on its own clock advanced by the frame delta. The fish's extra value is cached,
 * so the alarm frames and the number are looked up only when extra changes. reset clears the
 * animations, clocks and cache, so updateAssets must run again before the next draw.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class TorpedoAlarmRenderer extends AbstractRenderer {

	private Animation mAnimationAlarm;
	private Animation mAnimationWaterfall;
	private float mStateTimeAlarm;
	private float mStateTimeWaterfall;
	private TextureRegion mBonusNumber;

	/**
	 * Starts at -1, so the first draw differs from any extra value other than -1 and loads the
	 * alarm frames and the number.
	 */
	private int cacheBonus = -1;

	@Override
	public void updateAssets() {
		GameSource commonTextureRes = GameSource.getInstance();

		// waterfall frames depend on the torpedo fish type
		TextureRegion[] textureRegions = null;
		// Types 35, 36 and 37 each select their own waterfall frame set.
		switch (mFish.getType()) {
		case 35:
			textureRegions = commonTextureRes.getTorpedoSplashingWaterfall();
			break;
		case 36:
			textureRegions = commonTextureRes.getTorpedoSplashingWaterfallAlarm1();
			break;
		case 37:
			textureRegions = commonTextureRes.getTorpedoSplashingWaterfallAlarm2();
			break;
		default:
			break;
		}
		mAnimationWaterfall = new Animation(1 / 10f, textureRegions);
		mAnimationWaterfall.setPlayMode(2);

		mAnimationAlarm = new Animation(1 / 10f, commonTextureRes.getTorpedoAlarm());
		mAnimationAlarm.setPlayMode(2);
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		mStateTimeAlarm += Gdx.graphics.getDeltaTime();
		mStateTimeWaterfall += Gdx.graphics.getDeltaTime();

		if (cacheBonus != mFish.getExtra()) {

			cacheBonus = mFish.getExtra();
			// Extra below 6 uses the alarm frames and 6 or more the normal torpedo frames. For
			// example, extra 3 gives alarm frames and number 3, while extra 0 or below gives alarm
			// frames and number 10.
			if (cacheBonus < 6) {
				mAnimationAlarm.setKeyFrames(GameSource.getInstance().getTorpedoAlarm());
			} else {
				mAnimationAlarm.setKeyFrames(GameSource.getInstance().getTorpedoNormal());
			}

			if (cacheBonus <= 0) {
				mBonusNumber = GameSource.getInstance().getTorpedoAlarmNum(10);
			} else {
				mBonusNumber = GameSource.getInstance().getTorpedoAlarmNum(cacheBonus);
			}
		}

		TextureRegion alarmRegion = mAnimationAlarm.getKeyFrame(mStateTimeAlarm);
		TextureRegion waterfall = mAnimationWaterfall.getKeyFrame(mStateTimeWaterfall);

		// Drawn in the order waterfall, alarm, number, so each later layer lands over the earlier
		// ones in the batch.
		draw(spriteBatch, waterfall, 0, 0, waterfall.getRegionWidth(), waterfall.getRegionHeight());
		draw(spriteBatch, alarmRegion, 0, 0, alarmRegion.getRegionWidth(), alarmRegion.getRegionHeight());
		draw(spriteBatch, mBonusNumber, 24, 22, mBonusNumber.getRegionWidth(), mBonusNumber.getRegionHeight());
	}

	@Override
	public void reset() {
		super.reset();
		mAnimationWaterfall = null;
		mAnimationAlarm = null;
		mStateTimeWaterfall = 0;
		mStateTimeAlarm = 0;
		cacheBonus = -1;
	}
}
