/*
 * A level-complete dialog on the level stage. Each time it is shown, it records the finished
 * level, credits rewards and picks which widgets appear. show branches on ArcadeState.mode. Mining
 * runs show only the collected perl and shell counts with a back-to-map button. Other modes log
 * and save the result, show stars, score, the shell reward and possibly an animated new-high-score
 * badge, then offer Next. Flags set while saving (levelUp, openNewHiddenLevel) and by the buttons
 * (showNext) are later read by the listeners and by hide to decide whether the level-up screen
 * follows. The inner Rewards group holds the score and reward widgets and passes the reward counts
 * to PersistenceHelper.ShopPersistenceHelper.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.ui.FourAnkleSparkle;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Complete extends AbstractContentWithLevel {
	private Actor mTitle;
	private Rewards mRewards;
	private Actor mBackToMap;
	private Actor mNext;
	private Stars mStars;
	/**
	 * Seconds since the last show; isShowAnimationFinished compares it with mStarAnimationTime.
	 */
	private float mStateTime;
	/**
	 * This is 0.4 s per star plus 0.4 s, matching the badge delay in Rewards.update; 3 stars gives
	 * 1.6 s.
	 */
	private float mStarAnimationTime;
	private boolean betterPerformance = false;
	private boolean levelUp = false;
	private boolean showNext = false;
	private boolean openNewHiddenLevel = false;

	public Complete(LevelStage content) {
		super(content);
		initUI();
		initListeners();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		mStateTime += delta;
	}

	@Override
	public void show() {
		// levelUp must be cleared first, because saveLevelData only tries to save a player level
		// while levelUp is false.
		reset();
		showNext = false;
		mStateTime = 0f;
		mStarAnimationTime = ArcadeState.stars * 0.4f + 0.4f;

		super.show();

		if (ArcadeState.mode == Rules.Mode.Mining) {
			// Mining passes normal = false, so the rewards come from the collected counts and no
			// shell reward is computed from stars.
			mRewards.update(false, false, false, ArcadeState.level);
			updateMining();
			showHiddenLevel();
			// Mining hides the title and stars, so the rewards panel sits higher than in the
			// normal layout.
			mRewards.setY(380f);
		} else {
			ArcadeState.log(true);

			/**
			 * Add stars.
			 */
			mStars.setStarAchieved(ArcadeState.stars, false);
			// saveLevelData must run before update, because it sets the betterPerformance and
			// levelUp values passed on the next line.
			saveLevelData();
			mRewards.update(betterPerformance, levelUp, true, ArcadeState.level);

			// The record is cleared only after the result has been saved from ArcadeState.
			ArcadeState.ArcadeRecord.clearRecord(ArcadeState.level);
			showNormalLevel(ArcadeState.level);
			updateNormal();
			mRewards.setY(310f);
		}
	}

	@Override
	public boolean isShowAnimationFinished() {
		// The dialog counts as shown only when the base animation is done and the star animation
		// time has passed.
		return super.isShowAnimationFinished()
				&& mStarAnimationTime < mStateTime;
	}

	private void updateNormal() {
		mStars.setVisible(true);
		mNext.setVisible(true);
		mTitle.setVisible(true);
		mBackToMap.setVisible(false);
	}

	private void updateMining() {
		mStars.setVisible(false);
		mNext.setVisible(false);
		mTitle.setVisible(false);
		mBackToMap.setVisible(true);
	}

	@Override
	public void testShowDialog() {
	}

	/**
	 * Saves the result of the finished level and records whether it was a
	 * better performance, opened a hidden level or levelled the player up.
	 */
	private void saveLevelData() {
        // ArcadeState.save returns a pooled PlayerLevelData; it is freed at the end of this
        // method.
        PlayerLevelData levelData = ArcadeState.save();

		LevelStage levelStage = (LevelStage)mContent;
		betterPerformance = levelStage.saveLevelData(levelData);
		openNewHiddenLevel = levelStage.openNewHiddenLevel();
		// Because of this guard, the player level is saved at most once per showing.
		if (!levelUp) {
			levelUp = PersistenceHelper
					.savePlayerLevel(ArcadeState.level, levelData.toString());
			if (levelUp) {
				// After a level-up, the next level is stored as the current one.
				PersistenceHelper.saveCurrentLevel(ArcadeState.level + 1);
			}
		}

        PlayerLevelData.free(levelData);
	}

	private void initUI() {
		TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
		SimpleActor title = new SimpleActor(
				levelUIAtlas.findRegion("complete_complete"));
		title.setPosition((getWidth() - title.getWidth()) / 2f, 600f);
		addActor(title);
		mTitle = title;

		mRewards = new Rewards();
		mRewards.setPosition((getWidth() - mRewards.getWidth()) / 2f, 310f);
		addActor(mRewards);

		TextureAtlas loadingButtonAtlas = GameSource.getInstance().buttonAtlas;
		mBackToMap = new SimpleButton(loadingButtonAtlas, "backToMapDown",
				"backToMapUp").addVibrateAction();
		mBackToMap.setPosition(100f, 250f);
		addActor(mBackToMap);

		mNext = new SimpleButton(loadingButtonAtlas, "complete_nextDown",
				"complete_nextUp").addVibrateAction();
		mNext.setPosition(210f, 230f);
		// This centres the button horizontally, which replaces the x of 210 set above.
		UIUtils.setXInMiddle(mNext, this);
		addActor(mNext);

		mStars = new CompleteStars();
		mStars.setPosition((getWidth() - mStars.getWidth()) / 2f, 480f);
		addActor(mStars);

		// Inner rewards table.
		mRewards.initRewardActors();
	}

	private void reset() {
		levelUp = false;
		showNext = false;
		openNewHiddenLevel = false;
	}

	@Override
	public void hide(boolean immidiate) {
		super.hide(immidiate);
		// When levelUp is set, the level-up screen is requested here with the showNext value left
		// by whichever button closed the dialog.
		if (levelUp) {
			DoodleGame.getInstance().showLevelUp(levelUp, showNext);
		}
	}

	private void initListeners() {
		mNext.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The level is incremented before the check. Outside Mining, finishing level 160
				// leads to the all-levels-complete screen instead of a next level.
				ArcadeState.level++;
				if (ArcadeState.mode != Rules.Mode.Mining && ArcadeState.level > 160) {
					close();
					// Both flags are cleared so that hide does not also request the level-up
					// screen.
					levelUp = false;
					showNext = false;

					LevelStage stage = LevelStage.getInstance();
					stage.showCompleteAllLevel();
				} else {
					ArcadeState.setLevel(ArcadeState.level);

					// Next is shown only when finishing this level did not open a new hidden
					// level.
					if (!openNewHiddenLevel) {
						showNext = true;
					} else {
						showNext = false;
					}

					close();
					// With a level-up, the call in hide makes the request instead, so the screen
					// is requested once either way.
					if (!levelUp)
						DoodleGame.getInstance().showLevelUp(levelUp, showNext);
					super.clicked(event, x, y);
				}
			}
		});

		// The close button's own listener, added first by AbstractContent, already closes.
		setCloseListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Closing does not proceed to the next level.
				showNext = false;
				super.clicked(event, x, y);
			}

		});

		mBackToMap.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Going back to the map likewise does not proceed to the next level.
				showNext = false;
				close();
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Implements Runnable so the group can be passed to Actions.run, which plays the new-score
	 * sound at the end of the badge animation.
	 */
	public class Rewards extends MyGroup implements Runnable {
		private Actor mNewHighScore;
		private Actor mNewHighScoreDecorator;
		private Actor mScoreDesc;
		private Actor mRewardsDesc;

		private SimpleActor mRewardPerl;
		private SimpleActor mRewardShell;

		private Label mScore;
		private Label mRewardShellLabel;
		private Label mRewardPerlLabel;

		public Rewards() {
			initUI();
		}

		/**
		 * Adds the new high score badge and its sparkle to the dialog.
		 */
		public void initRewardActors() {
			TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
			mNewHighScore = new Image(
					levelUIAtlas.findRegion("complete_newHighScore"));
			mNewHighScore.setPosition(340f, 395f);
			mNewHighScore.setOrigin(mNewHighScore.getWidth() / 2,
					mNewHighScore.getHeight() / 2);
			// The badge and sparkle are added to the outer dialog, not to this group, so their
			// positions are in dialog coordinates.
			Complete.this.addActor(mNewHighScore);

			mNewHighScoreDecorator = new FourAnkleSparkle();
			Complete.this.addActor(mNewHighScoreDecorator);
			mNewHighScoreDecorator.setOrigin(
					mNewHighScoreDecorator.getWidth() / 2,
					mNewHighScoreDecorator.getHeight() / 2);
			// Each cycle turns the sparkle 100 degrees while it fades in over 0.4 s, then another
			// 100 degrees while it fades out. That is 200 degrees every 0.8 s, repeated forever.
			SequenceAction rotateAction = Actions.sequence(
					Actions.parallel(Actions.rotateBy(100, 0.4f),
							Actions.fadeIn(0.4f)),
					Actions.parallel(Actions.rotateBy(100f, 0.4f),
							Actions.fadeOut(0.4f)));
			RepeatAction rotateRepeatAction = Actions.forever(rotateAction);
			mNewHighScoreDecorator.addAction(rotateRepeatAction);
			mNewHighScoreDecorator.setPosition(365f, 440f);
		}

		private void initUI() {
			TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
			TextureAtlas levelUIBGAtlas = GameSource
					.getInstance().levelUIBGAtlas;
			SimpleActor background = new SimpleActor(
					levelUIBGAtlas.findRegion("complete_leveldata"));
			// The group takes its size from the background, which Complete.initUI uses to centre
			// the panel.
			setSize(background.getWidth(), background.getHeight());
			addActor(background);

			SimpleActor score = new SimpleActor(
					levelUIAtlas.findRegion("complete_score"));
			score.setPosition(30f, 90f);
			addActor(score);
			mScoreDesc = score;

			SimpleActor rewards = new SimpleActor(
					levelUIAtlas.findRegion("complete_reward"));
			rewards.setPosition(30f, 40f);
			addActor(rewards);
			mRewardsDesc = rewards;

			mRewardPerl = new SimpleActor(levelUIAtlas.findRegion("perl"));
			mRewardPerl.setPosition(150f, 35f);
			addActor(mRewardPerl);

			mRewardShell = new SimpleActor(levelUIAtlas.findRegion("shell"));
			mRewardShell.setPosition(250f, 35f);
			addActor(mRewardShell);

			BitmapFont scoreFont = GameSource.getInstance().fontScore;
			// The three labels share one blue style built on the score font.
			LabelStyle style = new LabelStyle(scoreFont, Color.BLUE);
			mScore = new Label("", style);
			mScore.setFontScale(0.8f);
			mScore.setSize(200f, 50f);
			mScore.setAlignment(Align.left);
			mScore.setPosition(150f, 79f);

			mRewardShellLabel = new Label("", style);
			mRewardShellLabel.setFontScale(0.8f);
			mRewardShellLabel.setPosition(200f, 48f);
			mRewardShellLabel.setSize(200f, 50f);
			mRewardShellLabel.setAlignment(Align.left);

			mRewardPerlLabel = new Label("", style);
			mRewardPerlLabel.setFontScale(0.8f);
			// The perl label starts on top of the shell label; update moves both before they are
			// shown.
			mRewardPerlLabel.setPosition(200f, 48f);
			mRewardPerlLabel.setSize(200f, 50f);
			mRewardPerlLabel.setAlignment(Align.left);

			addActor(mScore);
			addActor(mRewardPerlLabel);
			addActor(mRewardShellLabel);
		}

		public void update(boolean betterPerformance, boolean levelUp,
				boolean normal, int level) {
			int rewardPerl = 0;
			int rewardShell = 0;
			if (normal) {
				mScoreDesc.setVisible(true);
				mScore.setVisible(true);
				mScore.setText(ArcadeState.score + "");

				mRewardsDesc.setPosition(30f, 40f);

				// In normal mode only the shell reward is shown, and rewardPerl stays 0, so no
				// perl is credited.
				mRewardPerl.setVisible(false);
				mRewardPerlLabel.setVisible(false);

				mRewardShell.setVisible(true);
				mRewardShellLabel.setVisible(true);
				// The shell count depends on the level, the stars earned and whether this showing
				// levelled the player up.
				rewardShell = ShopUtils.completeRewardWithShell(level,
						ArcadeState.stars, levelUp);
				mRewardShellLabel.setText(String.valueOf(rewardShell));
				mRewardShell.setPosition(150f, 35f);
				mRewardShellLabel.setPosition(190f, 25f);

				// Hidden until the badge's action makes them visible after the star animation.
				mNewHighScore.setVisible(false);
				mNewHighScoreDecorator.setVisible(false);
				if (betterPerformance) {
					// Pending actions from an earlier showing are dropped so they cannot fire
					// during this one.
					mNewHighScore.clearActions();
					// Alpha 0 keeps the badge invisible until fadeIn, even after the action sets
					// it visible.
					mNewHighScore.setColor(1f, 1f, 1f, 0f);
					// For example, 2 stars gives a 1.2 s wait, so the badge appears just as the
					// star animation ends.
					float delay = 0.4f + ArcadeState.stars * 0.4f;
					// The badge jumps to three times its size, waits, becomes visible along with
					// its sparkle, fades in over 0.2 s, and shrinks to 2x in 0.07 s and to 1x in
					// 0.03 s. Then run() plays the sound.
					SequenceAction action = Actions.sequence(
							Actions.sequence(Actions.scaleTo(3f, 3f),
									Actions.delay(delay),
									Actions.visible(true),
									Actions.run(new Runnable() {
										@Override
										public void run() {
											mNewHighScoreDecorator.setVisible(true);
										}
									})),
							Actions.fadeIn(0.2f), Actions.scaleTo(2f, 2f, 0.07f),
							Actions.scaleTo(1f, 1f, 0.03f), Actions.run(this));
					mNewHighScore.addAction(action);
				}
			} else {
				mScoreDesc.setVisible(false);
				mScore.setVisible(false);

				// The score row is hidden, so the rewards caption moves up into its place.
				mRewardsDesc.setPosition(30f, 70f);

				mNewHighScore.setVisible(false);
				mNewHighScoreDecorator.setVisible(false);

				mRewardPerl.setPosition(150f, 65f);
				mRewardPerlLabel.setPosition(190f, 55f);

				mRewardShell.setPosition(250f, 65f);
				mRewardShellLabel.setPosition(290f, 55f);

				mRewardPerl.setVisible(true);
				mRewardPerlLabel.setVisible(true);
				mRewardShell.setVisible(true);
				mRewardShellLabel.setVisible(true);

				// Index 0 holds the collected perl count and index 1 the shell count.
				rewardPerl = ArcadeState.sAccomplishedCollectNumber[0];
				rewardShell = ArcadeState.sAccomplishedCollectNumber[1];

				mRewardShellLabel.setText(String.valueOf(rewardShell));
				mRewardPerlLabel.setText(String.valueOf(rewardPerl));
			}

			// Only positive amounts are passed to persistence; a zero reward adds nothing.
			if (rewardShell > 0)
				PersistenceHelper.ShopPersistenceHelper
						.addShellNumber(rewardShell);
			if (rewardPerl > 0)
				PersistenceHelper.ShopPersistenceHelper.addPerlNumber(rewardPerl);
		}

		@Override
		public void run() {
			// Runs at the end of the badge animation queued in update.
			SoundSource.getInstance().playS_newscore();
		}
	}
}
