/*
 * Builds and runs the level-failed panel: a title image, a crying figure with animated wings, a
 * panel with one icon per collection goal, and a retry button. The constructor lays out all actors
 * once, and the nested TaskSituation keeps static Target actors that are refilled from ArcadeState
 * each time show() runs. Each show() plays the fail sound, calls consumeLive(1) and records the
 * failure for the current level. Retry closes this panel and opens the level's Begin screen.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public class Fail extends AbstractContentWithLevel {

	/**
	 * initeUI must run before initListeners, because mRetry is created there and adding the
	 * listener earlier would hit a null field.
	 */
	public Fail(LevelStage content) {
		super(content);
		initeUI();
		initListeners();
	}

	/**
	 * Built once in initeUI and refilled on every show(), so it reflects the collect counters at
	 * the moment of failure.
	 */
	private TaskSituation mTaskSituation;
	private Actor mRetry;

	@Override
	public void show() {
		super.show();
		// The goal panel is refreshed after the level display, so it reads ArcadeState as it is
		// when this panel opens.
		showNormalLevel(ArcadeState.level);
		mTaskSituation.update();
		SoundSource.getInstance().playS_fail();
		// Each show() call takes one life, so showing the panel twice charges two.
		PersistenceHelper.ShopPersistenceHelper.consumeLive(1);
		ArcadeState.log(false);
		ArcadeState.ArcadeRecord.recordFailure(ArcadeState.level);
	}

	@Override
	public void hide(boolean immidiate) {
		super.hide(immidiate);
		// Runs after the base hide, whether or not the hide is immediate.
		DoodleGame.getInstance().closeFeatureView();
	}

	@Override
	public void testShowDialog() {
	}

	private void initListeners() {
		mRetry.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The panel is closed before the Begin screen is requested, and the base click
				// handling runs last.
				Fail.this.close();
				DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Begin);
				super.clicked(event, x, y);
			}
		});
	}

	private void initeUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		Actor description = new SimpleActor(
				textureAtlas.findRegion("failed_failed"));
		// Centers on the panel's width: a 300-wide image on a 480-wide panel gets x = 90.
		description.setPosition((getWidth() - description.getWidth()) / 2,
				600 + 0);
		addActor(description);

		initCry(GameSource.getInstance().levelUIBGAtlas);

		mTaskSituation = new TaskSituation();
		mTaskSituation.setPosition(
				(getWidth() - mTaskSituation.getWidth()) / 2, 315);
		addActor(mTaskSituation);

		mRetry = new SimpleButton(GameSource.getInstance().buttonAtlas,
				"failed_retryDown", "failed_retryUp");
		mRetry.setPosition((getWidth() - mRetry.getWidth()) / 2, 230);
		addActor(mRetry);
	}

	private void initCry(TextureAtlas levelUIBGTextureAtlas) {
		SimpleActor cry = new SimpleActor(
				levelUIBGTextureAtlas.findRegion("failed_cry"));
		cry.setPosition((getWidth() - cry.getWidth()) / 2, 400);
		addActor(cry);

		SimpleActor actor = new SimpleActor(levelUIBGTextureAtlas.findRegion("leftWing"));
		actor.setPosition(cry.getX() + 5, cry.getY() + 55);
		addActor(actor);
		actor.setOrigin(actor.getWidth() / 2, 0);
		actor.setRotation(-8.0f);
		float time = 0.5f;
		// moveTo targets absolute heights, so after the first 0.5 s rise to y+2 the wing swings 4
		// units between y+2 and y-2 every 0.5 s, forever.
		actor.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveTo(
				actor.getX(), actor.getY() + 2, time)), Actions.parallel(Actions.moveTo(
				actor.getX(), actor.getY() - 2, time)))));

		actor = new SimpleActor(
				levelUIBGTextureAtlas.findRegion("rightWing"));
		actor.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(actor);
		// With the origin at the bottom-right corner, the wing pivots there while it swings
		// between +10 and -10 degrees, 0.5 s per swing.
		actor.setOrigin(actor.getWidth(), 0);
		float time1 = 0.5f;
		float rotation = 10.0f;
		actor.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateTo(
				rotation, time1)), Actions.parallel(Actions.rotateTo(-rotation, time1)))));
	}

	private static class TaskSituation extends Group {
		private Actor mBackground;

		/**
		 * Layouts for two, three or four goals, with x offsets inside the panel: 70/210,
		 * 40/140/240 and 10/90/170/250. These arrays are static, so the same Target actors are
		 * reused on every update.
		 */
		public static final Target[] sTwoTargets = new Target[] {
				new Target(75 - 5f, 10), new Target(215 - 5f, 10) };

		public static final Target[] sThreeTargets = new Target[] {
				new Target(40, 10), new Target(140, 10), new Target(240, 10) };

		public static final Target[] sFourTargets = new Target[] {
				new Target(10, 10), new Target(90, 10), new Target(170, 10),
				new Target(250, 10) };

		public TaskSituation() {
			setTransform(false);
			initUI();
		}

		private void initUI() {
			Actor actor = new SimpleActor(GameSource.getInstance().levelUIBGAtlas
					.findRegion("complete_leveldata"));
			mBackground = actor;
			setSize(actor.getWidth(), actor.getHeight());
			addActor(actor);
		}

		public void update() {
			// clear() also removes the background, so it is added back first to draw beneath the
			// targets.
			clear();
			addActor(mBackground);
			Target[] targets = null;
			switch (ArcadeState.sRealTargetRoleNumber) {
			case 2:
				targets = sTwoTargets;
				break;
			case 3:
				targets = sThreeTargets;
				break;
			case 4:
				targets = sFourTargets;
				break;
			}
			// Goal i takes its fish type, required count and collected count from index i of the
			// three ArcadeState arrays.
			for (int i = 0; i != targets.length; i++) {
				Target target = targets[i];
				target.setRole(ArcadeState.sCollectTypes[i]);
				target.setSituation(ArcadeState.sCollectTaskNumber[i],
						ArcadeState.sAccomplishedCollectNumber[i]);
				addActor(target);
			}

		}

		private static class Target extends Group {
			private TextureRegion mTarget;
			private TextureRegion mSituation;

			public Target(float x, float y) {
				setPosition(x, y);
				setTransform(false);
				// The fixed 72-unit width is the span that both icons are centered in.
				setWidth(72);
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				float x = getX();
				float y = getY();
				if (mTarget != null) {
					// A 60-wide fish region gives tx = x + 6, and the fish is drawn 65 units above
					// the status icon's baseline of y + 10.
					float tx = x + (getWidth() - mTarget.getRegionWidth()) / 2;
					batch.draw(mTarget, tx, y + 75-10);
				}
				if (mSituation != null) {
					float tx = x
							+ (getWidth() - mSituation.getRegionWidth()) / 2;
					batch.draw(mSituation, tx, y + 10);
				}
			}

			public void setRole(int role) {
				TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
				// Role numbers start at 1, so role 1 maps to index 0 of targetFish.
				mTarget = textureAtlas.findRegion(GameSourceStrings.targetFish[role-1]);
			}

			public void setCompleted(boolean completed) {
				TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
				if (completed)
					mSituation = textureAtlas
							.findRegion("accomplished");
				else
					mSituation = textureAtlas
							.findRegion("unaccomplished");
			}

			public void setSituation(int taskNumber, int accomlishedNumber) {
				// Required 5 with 5 collected counts as accomplished, while 4 collected gives the
				// unaccomplished icon.
				boolean completed = taskNumber <= accomlishedNumber;
				setCompleted(completed);
			}
		}
	}
}
