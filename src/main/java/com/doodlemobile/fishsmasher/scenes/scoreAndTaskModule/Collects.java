/*
 * Shows the level's collection goals as a row of slots and keeps their counts, the running score
 * and the star rating in step. update() picks one of the shared static slot layouts and
 * re-initialises each slot from ArcadeState's collect types and counts, giving each slot a
 * staggered reveal delay, then refreshes the score. achieve() adds to ArcadeState.score and to the
 * matching slot, then refreshes the Score and RewardStars widgets. Target slots show
 * found/required and turn complete once the count reaches the goal; Reward slots, used in Mining
 * mode, show a bare count and never complete. Both slot kinds draw a hit animation behind their
 * icon, flagged to play whenever their count changes.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Collects extends MyGroup
{
	public static final Color unCompletedColor = Color.WHITE;
	public static final Color completedColor = new Color(0.27734375f, 0.91015625f, 0.24609375f, 1);
	/**
	 * Slot layouts for two, three and four goals, as x, y within this group; e.g. the three-goal
	 * row sits at x 80, 200, 320 with the middle slot raised to y 30. The instances are static, so
	 * every Collects shares them and update() re-parents and re-initialises them instead of
	 * creating new ones.
	 */
	public static final Target[][] targetCompose = new Target[][] { new Target[] { new Target(110, 20), new Target(280, 20) }, new Target[] { new Target(80, 20), new Target(200, 30), new Target(320, 20) }, new Target[] { new Target(65, 20), new Target(155, 30), new Target(245, 30), new Target(335, 20) } };

	/**
	 * Only the two-slot row is used, for Mining mode; it repeats the two-goal Target coordinates.
	 */
	public static final Reward[][] rewardCompose = new Reward[][] { new Reward[] { new Reward(110, 20), new Reward(280, 20) }, new Reward[] { new Reward(80, 20), new Reward(200, 30), new Reward(320, 20) }, new Reward[] { new Reward(65, 20), new Reward(155, 30), new Reward(245, 30), new Reward(335, 20) } };

	/**
	 * Points into one of the static arrays, so its length is the goal count and slot i lines up
	 * with index i of ArcadeState.sCollectTypes and sCollectTaskNumber.
	 */
	private AbCollect[] mAdd;
	private Score mScore;
	private RewardStars mRewardStars;

	public Collects(Score score, RewardStars rewardStars)
	{
		mScore = score;
		// update() reads mScore, so mScore must be assigned first; mRewardStars is only read
		// later, by validateDisplay().
		update();
		mRewardStars = rewardStars;
	}

	public void update()
	{
		mAdd = null;
		int[] roles = ArcadeState.sCollectTypes;
		int[] targetNum = ArcadeState.sCollectTaskNumber;

		// Mining mode uses the two Reward slots; otherwise the goal count picks the layout, and
		// any count outside 2 to 4 falls back to two slots.
		if (ArcadeState.mode == Rules.Mode.Mining)
			mAdd = rewardCompose[0];
		else
			switch (ArcadeState.sRealTargetRoleNumber)
			{
			case 2:
				mAdd = targetCompose[0];
				break;
			case 3:
				mAdd = targetCompose[1];
				break;
			case 4:
				mAdd = targetCompose[2];
				break;
			default:
				mAdd = targetCompose[0];
				break;
			}

		// Removes the previous layout's slots before the new ones are added.
		clear();

		// Each slot reveals 0.1 s after the previous one: with three slots the delays are 2.7, 2.8
		// and 2.9 s. roles and targetNum need at least as many entries as the chosen layout.
		float delay = 2.7f;
		for (int i = 0; i != mAdd.length; ++i)
		{
			AbCollect target = mAdd[i];
			addActor(target);
			target.set(roles[i], targetNum[i], delay);
			delay += 0.1f;
		}
		mScore.updateScore();
	}

	/**
	 * Returns the first slot whose collect type equals the fish's role, or null when no shown goal
	 * uses that role.
	 */
	public AbCollect fetchCollect(Fish fish)
	{
		for (int i = 0; i != mAdd.length; ++i)
		{
			if (mAdd[i].getCollect() == fish.getRole())
				return mAdd[i];
		}
		return null;
	}

	/**
	 * ArcadeState is updated and the score added even when no slot matches role; only the first
	 * matching slot's count grows.
	 */
	public void achieve(int role, int number, int score)
	{
		ArcadeState.updateAchieve(role, number, score);
		ArcadeState.score += score;
		for (int i = 0; i != mAdd.length; ++i)
		{
			AbCollect collect = mAdd[i];
			if (collect.getCollect() == role)
			{
				collect.addFullfillNum(number);
				break;
			}
		}
		validateDisplay();
	}

	private void validateDisplay()
	{
		mScore.updateScore();
		mRewardStars.updateWinningStar(ArcadeState.score);
	}

	public void achieve(int score)
	{
		ArcadeState.score += score;
		validateDisplay();
	}

	/**
	 * True only if every shown slot is complete; in Mining mode the slots are Reward instances,
	 * whose isCompleted() returns false, so this is never true there.
	 */
	public boolean allCompleted()
	{
		boolean result = true;
		for (int i = 0; i != mAdd.length; ++i)
		{
			AbCollect target = mAdd[i];
			result &= target.isCompleted();
		}
		return result;
	}

	/**
	 * No-op base so Collects can treat Target and Reward alike; the defaults (type 0, never
	 * complete, no label) apply wherever a subclass doesn't override.
	 */
	public static class AbCollect extends MyGroup
	{

		public AbCollect()
		{
			super();
		}

		public void set(int collectType, int colloctNum, float onBeginTime)
		{
		};

		public int getCollect()
		{
			return 0;
		};

		public boolean isCompleted()
		{
			return false;
		}

		public void addFullfillNum(int delta)
		{
		}

		public Actor getLabel()
		{
			return null;
		}
	}

	public static class Reward extends AbCollect
	{
		private Label mRewardStatus;
		private int mFullfillNum;
		private int mRewardType;

		private TextureRegion mRewardTextureRegion;

		private float mStateTime;
		private Animation mAnimation;

		private boolean isPlayHitAnimation = false;

		private boolean isBegin = false;
		private float mBeginStateTime = 0;
		private float onBeginTime = 0;

		/**
		 * Starts with type 1 and a count of 10 until set() is called; addFullfillNum also raises
		 * the hit-animation flag, which is cleared again below.
		 */
		public Reward(float x, float y)
		{
			mAnimation = new Animation(0.1f, GameSource.TargetAssets.getTargetWrapper());
			mAnimation.setPlayMode(2);

			Label.LabelStyle labelStyle = new Label.LabelStyle(GameSource.getInstance().gameBitmapFont, unCompletedColor);
			mRewardStatus = new Label("", labelStyle);
			mRewardStatus.setFontScale(0.6f);
			mRewardStatus.setPosition(0, 15);
			mRewardStatus.setAlignment(1);
			mRewardStatus.setSize(90, 15);
			mStateTime = 0f;

			addActor(mRewardStatus);
			reward(1);
			addFullfillNum(10);

			setPosition(x, y);
			isPlayHitAnimation = false;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			batch.setColor(1f, 1f, 1f, 1f);

			// The hit-animation background is drawn on every frame, including during the reveal
			// delay.
			playHitAnimation(batch);
			// Three phases: during the reveal delay the icon is hidden; on the first frame past it
			// the hit animation is started, still without the icon; after that the icon is drawn.
			if (isBegin && mBeginStateTime <= onBeginTime)
			{
				mBeginStateTime += Gdx.graphics.getDeltaTime();
			}
			else if (isBegin)
			{
				isBegin = false;
				playHitAnimation();
			}
			else
			{
				// Centers the icon in the 90-wide slot with int division: a 60-pixel region starts
				// 15 in, a 61-pixel one 14 in.
				batch.draw(mRewardTextureRegion, getX() + (90 - mRewardTextureRegion.getRegionWidth()) / 2, getY() + 30);
			}
			super.draw(batch, parentAlpha);
		}

		/**
		 * Count back to 0, white label, and a new reveal delay timed from the next draw; targetNum
		 * is ignored.
		 */
		@Override
		public void set(int reardType, int targetNum, float onBeginTime)
		{
			reward(reardType);
			mFullfillNum = 0;
			mRewardStatus.setText(mFullfillNum + "");
			mRewardStatus.setColor(unCompletedColor);

			isBegin = true;
			mBeginStateTime = 0;
			this.onBeginTime = onBeginTime;
		}

		private void reward(int rewardType)
		{
			mRewardType = rewardType;

			TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
			// Types are 1-based: type 1 uses the first targetFish entry, and type 0 would index -1
			// and throw.
			mRewardTextureRegion = atlas.findRegion(GameSourceStrings.targetFish[rewardType - 1]);
		}

		@Override
		public int getCollect()
		{
			return mRewardType;
		}

		/**
		 * While flagged, time advances each frame and the flag clears once the animation is
		 * finished; otherwise time stays at 0, so the first key frame is the idle background. The
		 * finished check runs before adding delta, so the last frame is shown once more.
		 */
		private void playHitAnimation(SpriteBatch batch)
		{
			if (isPlayHitAnimation)
			{
				if (mAnimation.isAnimationFinished(mStateTime)) isPlayHitAnimation = false;
				mStateTime += Gdx.graphics.getDeltaTime();
			}
			else
			{
				mStateTime = 0;
			}
			TextureRegion background = mAnimation.getKeyFrame(mStateTime);
			batch.draw(background, getX(), getY());
		}

		private void playHitAnimation()
		{
			isPlayHitAnimation = true;
		}

		@Override
		public void addFullfillNum(int delta)
		{
			mFullfillNum += delta;

			mRewardStatus.setText(mFullfillNum + "");

			playHitAnimation();
		}

		@Override
		public boolean isCompleted()
		{
			return false;
		}
	}

	public static class Target extends AbCollect
	{
		private Label mTargetStatus;
		private static final String seperator = "/";
		private int mFullfillNum;
		private int mTargetNum;
		private int mRole;
		private TextureRegion mCompletedTag;
		private TextureRegion mTagerTextureRegion;
		/**
		 * Set once the count reaches mTargetNum; only set() and the constructor clear it, so a
		 * later change to the count doesn't undo it.
		 */
		private boolean completed;
		private float mStateTime;
		private Animation mAnimation;

		private boolean isPlayHitAnimation = false;

		private boolean isBegin = false;
		private float mBeginStateTime = 0;
		private float onBeginTime;

		private StringBuilder mTargetStatusBuilder = new StringBuilder();

		/**
		 * Before set(): type 1, goal 20, count 10, so the label reads 10/20 and the slot is not
		 * complete.
		 */
		public Target(float x, float y)
		{
			TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
			mAnimation = new Animation(0.1f, GameSource.TargetAssets.getTargetWrapper());
			mAnimation.setPlayMode(2);

			mCompletedTag = atlas.findRegion("completed");

			Label.LabelStyle labelStyle = new Label.LabelStyle(GameSource.getInstance().gameBitmapFont, unCompletedColor);
			mTargetStatus = new Label("", labelStyle);
			mTargetStatus.setFontScale(0.6f);
			mTargetStatus.setPosition(0, 15);
			mTargetStatus.setAlignment(1);
			mTargetStatus.setSize(90, 15);
			mStateTime = 0f;

			addActor(mTargetStatus);
			updateRole(1);
			mTargetNum = 20;
			addFullfillNum(10);

			setPosition(x, y);
			completed = false;
			isPlayHitAnimation = false;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			batch.setColor(1f, 1f, 1f, 1f);

			playHitAnimation(batch);
			// Same phases as Reward, except that the count label, hidden by set(), is shown when
			// the reveal delay ends.
			if (isBegin && mBeginStateTime <= onBeginTime)
			{
				mBeginStateTime += Gdx.graphics.getDeltaTime();
			}
			else if (isBegin)
			{
				mTargetStatus.setVisible(true);
				isBegin = false;
				playHitAnimation();
			}
			else
			{
				batch.draw(mTagerTextureRegion, getX() + (90 - mTagerTextureRegion.getRegionWidth()) / 2, getY() + 30);
			}

			if (completed) batch.draw(mCompletedTag, getX() + 32, getY() + 35);
			super.draw(batch, parentAlpha);
		}

		@Override
		public Actor getLabel()
		{
			return mTargetStatus;
		}

		/**
		 * Resets to 0/targetNum in white and hides the label until the reveal delay passes.
		 */
		@Override
		public void set(int role, int targetNum, float onBeginTime)
		{
			updateRole(role);
			completed = false;
			mTargetNum = targetNum;
			mFullfillNum = 0;
			mTargetStatus.setText(mFullfillNum + "" + seperator + mTargetNum);
			mTargetStatus.setColor(unCompletedColor);
			mTargetStatus.setVisible(false);

			isBegin = true;
			mBeginStateTime = 0;
			this.onBeginTime = onBeginTime;
		}

		private void updateRole(int role)
		{
			mRole = role;

			TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
			mTagerTextureRegion = atlas.findRegion(GameSourceStrings.targetFish[role - 1]);
		}

		@Override
		public int getCollect()
		{
			return mRole;
		}

		private void playHitAnimation(SpriteBatch batch)
		{
			if (isPlayHitAnimation)
			{
				if (mAnimation.isAnimationFinished(mStateTime)) isPlayHitAnimation = false;
				mStateTime += Gdx.graphics.getDeltaTime();
			}
			else
			{
				mStateTime = 0;
			}
			TextureRegion background = mAnimation.getKeyFrame(mStateTime);
			batch.draw(background, getX(), getY());
		}

		private void playHitAnimation()
		{
			isPlayHitAnimation = true;
		}

		@Override
		public void addFullfillNum(int delta)
		{
			mFullfillNum += delta;
			if (mFullfillNum >= mTargetNum)
			{
				mTargetStatus.setColor(completedColor);
				completed = true;
			}
			mTargetStatusBuilder.setLength(0);
			mTargetStatusBuilder.append(mFullfillNum).append(seperator).append(mTargetNum);
			mTargetStatus.setText(mTargetStatusBuilder);
			playHitAnimation();
		}

		@Override
		public boolean isCompleted()
		{
			return completed;
		}
	}
}
