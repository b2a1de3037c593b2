/*
 * Draws the star progress bar: three stars at fixed spots, a fish marker that steps along a
 * ten-point path as the score grows, and a hidden score label over each star that fades in when
 * tapped. update(level) must run first, because it fills the thresholds that getStars,
 * updateWinningStar and the fish placement read. It computes them from
 * LevelDataUtils.getStarScores as a base value times each following ratio, and resets every star.
 * updateWinningStar(score) then moves the fish, upgrades stars only upward and writes the count to
 * ArcadeState.stars.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.LevelDataUtils;
import com.doodlemobile.fishsmasher.scenes.actions.LabelAlphaAction;
import com.doodlemobile.fishsmasher.scenes.ui.ScatterRoundWhiteSparkles;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.Point;

public class RewardStars extends MyGroup {
	/**
	 * 游动的鱼骨头的路径，共10个点
	 */
	private static final Point[] processPath = { new Point(-80f, 55f),
			new Point(-45f, 63f), new Point(-15f, 67f), new Point(60f, 45f),
			new Point(60f, 45f), new Point(80f, 45f), new Point(155f, 60f),
			new Point(155f, 60f), new Point(170f, 60f), new Point(250f, 45f) };

	/**
	 * One rotation per processPath point, matched by index.
	 */
	private static final float[] processPathRotation = { 15f, 10f, -5f, 0f, 0f,
			0f, 0f, 0f, 0f, 0f };

	/**
	 * One position per star, also used to place that star's score label.
	 */
	private static final Point[] starPosition = { new Point(0f, 30f),
			new Point(100f, 30f), new Point(195f, 35f) };

	/**
	 * 当前的得星情况
	 */
	private int mCurrentWinning = 0;
	/**
	 * 用于绘制得星效果
	 */
	private WinningStar[] mStars = new WinningStar[3];

	/**
	 * 用于在进度条的位置显示分数
	 */
	private Label[] mStarScoreLabel = new Label[3];

	/**
	 * Ascending thresholds for one, two and three stars, all zero until update runs.
	 */
	private float[] starScore;

	private Actor mProcessFish;

	public RewardStars() {
		BitmapFont fontScore = GameSource.getInstance().fontScore;

		starScore = new float[mStars.length];

		for (int i = 0; i != mStars.length; i++) {
			WinningStar star = new WinningStar();
			star.setPosition(starPosition[i].x, starPosition[i].y);
			// The origin is the pivot for the ±15° tilts set on the outer stars.
			star.setOrigin(37f, 34f);
			mStars[i] = star;
			addActor(star);
		}

		mStars[0].setRotation(15); // 旋转一下，本来左右对称的

		mStars[2].setRotation(-15);

		mProcessFish = new Image(GameSource.getInstance().gameUIAtlas.findRegion("processFish"));
		mProcessFish.setPosition(processPath[0].x, processPath[0].y);
		mProcessFish.setRotation(processPathRotation[0]);
		addActor(mProcessFish);

		for (int i = 0; i != mStarScoreLabel.length; i++) {
			Label.LabelStyle style = new Label.LabelStyle(fontScore,
					Color.WHITE);
			// Each label gets its own Color object, so the alpha changes made on it affect only
			// that label, not Color.WHITE.
			style.fontColor = new Color(Color.WHITE);
			Label label = new Label("", style);
			label.setPosition(starPosition[i].x - 15, starPosition[i].y + 20);
			label.addListener(new StarScoreListener(i));
			label.setSize(100, 20);
            label.setFontScale(0.5f);

			// Labels start fully transparent and appear only through showProcessScore.
			label.getStyle().fontColor.a = 0;
            label.setAlignment(Align.center);
			mStarScoreLabel[i] = label;
			addActor(label);
		}
	}

	private class StarScoreListener extends ClickListener {
		private int index;

		public StarScoreListener(int i) {
			index = i;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer can start a click; further fingers are ignored.
			if (pointer > 0) {
				return false;
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			showProcessScore(index);
			super.clicked(event, x, y);
		}

	}

	/**
	 * Clears any running fade, puts the label back at its base spot with alpha 0, then fades it in
	 * over 0.4 s while it rises 20 units. It fades out over 2 s and finally snaps back to the base
	 * spot.
	 */
	private void showProcessScore(int index) {

		Label label = mStarScoreLabel[index];
		label.clearActions();

		float x = starPosition[index].x - 15;
		float y = starPosition[index].y + 20;
		label.setPosition(x, y);
		label.getStyle().fontColor.a = 0;
		label.addAction(Actions.sequence(
				Actions.parallel(
						LabelAlphaAction.fadeIn(0.4f), Actions.moveBy(0, 20, 0.4f)), 
				LabelAlphaAction.fadeOut(2f),
				Actions.moveTo(x,y)));
	}

	/**
	 * 关卡得星情况更新，主要是更新星的图片
	 * 
	 * @param level
	 *            当前的关卡
	 */
	public void update(int level) {
		for (int i = 0; i != mStars.length; i++) {
			mStars[i].notWinYet();
		}
		mCurrentWinning = 0;
		// Entry 0 is a base and each later entry a ratio: base 1000 with ratios 1, 2, 3 gives
		// thresholds 1000, 2000 and 3000.
		float[] scoreData = LevelDataUtils.getStarScores();
		int size = scoreData.length - 1;
		for (int i = 0; i != size; ++i) {
			starScore[i] = scoreData[0] * scoreData[i + 1];
			mStarScoreLabel[i].setText(String.valueOf((int) starScore[i]));
		}

		// .初始当前进度
		updateWinningStar(0);
	}

	/**
	 * 得星星个数
	 * 
	 * @param score
	 *            当前的关卡分数
	 * @return 星星个数0-3
	 */
	public int getStars(int score) {
		// With thresholds 1000/2000/3000, a score of 2500 passes the second check and returns 2;
		// below 1000 it returns 0.
		int stars = 0;
		if (score >= starScore[2]) {
			stars = 3;
		} else if (score >= starScore[1]) {
			stars = 2;
		} else if (score >= starScore[0]) {
			stars = 1;
		}

		return stars;
	}

	/**
	 * 更新进度条上的星星状态，根据当前分数，显示相应的图片
	 * 
	 * @param score
	 *            当前的关卡分数
	 */
	public void updateWinningStar(int score) {

		updateProcessFish(score);

		// 最大得几颗星，1，2或3
		int winStars = getStars(score);
		// Stars only go up within a level. Only the newly reached star is switched here, so a jump
		// from 0 to 3 switches just the third star.
		if (winStars > mCurrentWinning && winStars <= mStars.length) {
			mCurrentWinning = winStars;

			WinningStar star = mStars[winStars - 1];
			star.winning();
			playScatteringSparkles(winStars);
			ArcadeState.stars = winStars;
		}

		// Catches the stars skipped by a jump: any star up to the current count that still reports
		// state 1 is switched and sparkles too.
		for (int i = 0; i < mCurrentWinning; i++) {
			WinningStar star = mStars[i];

			// 已达到但仍处于状态1的星也要显示为得到
			if (star.getState() == 1) {
				star.winning();
				playScatteringSparkles(i + 1);
			}
		}
	}

	/**
	 * Star numbers 1 to 3 each get their own sparkle spot; the sound and the sparkle actor are
	 * added for any value.
	 */
	private void playScatteringSparkles(int star) {
		ScatterRoundWhiteSparkles scatterWhiteSparkles = ScatterRoundWhiteSparkles.create();
		if (star == 1) {
			scatterWhiteSparkles.setPosition(26, 50);
		} else if (star == 2) {
			scatterWhiteSparkles.setPosition(125, 47);
		} else if (star == 3) {
			scatterWhiteSparkles.setPosition(219, 54);
		}
		SoundSource.getInstance().playS_starlight_1();
		this.addActor(scatterWhiteSparkles);
	}

	/**
	 * Nine score cut points pick the path index, with fractions between thresholds. With
	 * 1000/2000/3000 the cut points are 250, 500, 1000, 1250, 1500, 2000, 2250, 2500 and 3000 for
	 * indices 1 to 9. A score of 1400 therefore lands on index 4.
	 */
	private void updateProcessFish(int score) {
		float level1Score = starScore[0];
		float level2Score = starScore[1];
		float level3Score = starScore[2];

		int pos = 0;
		if (score >= level3Score) {
			pos = 9;
		} else if (score >= (level3Score + level2Score) / 2f) {
			pos = 8;
		} else if (score >= (3 * level2Score + level3Score) / 4f) {
			pos = 7;
		} else if (score >= level2Score) {
			pos = 6;
		} else if (score >= (level1Score + level2Score) / 2f) {
			pos = 5;
		} else if (score >= (3 * level1Score + level2Score) / 4f) {
			pos = 4;
		} else if (score >= level1Score) {
			pos = 3;
		} else if (score >= level1Score / 2f) {
			pos = 2;
		} else if (score >= level1Score / 4f) {
			pos = 1;
		} else {
			pos = 0;
		}

		mProcessFish.setPosition(processPath[pos].x, processPath[pos].y);
		mProcessFish.setRotation(processPathRotation[pos]);
	}

}
