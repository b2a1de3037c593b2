/*
 * Shows the level's collection goals as a row of 2, 3 or 4 targets, each a fish icon above a
 * completed or uncompleted badge with an accomplished/task counter. update() rebuilds the row from
 * ArcadeState: it picks a preset layout by target count, then fills target i from the collect
 * type, task count and accomplished count at index i. The Target instances live in static arrays,
 * so every TaskSituation shares them. They are created, reading GameSource's font, when the class
 * is first initialised.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class TaskSituation extends MyGroup {
	/**
	 * The preset x positions space two and three targets 100 apart and four targets 90 apart; each
	 * target is 72 wide.
	 */
	public static final Target[] sTwoTargets = { new Target(120, 10), new Target(220, 10) };
	public static final Target[] sThreeTargets = { new Target(65, 10), new Target(165, 10), new Target(265, 10) };
	public static final Target[] sFourTargets = { new Target(35, 10), new Target(125, 10), new Target(215, 10),
			new Target(305, 10) };

	public TaskSituation(float width, float height) {

		setSize(width, height);
	}

	public void update() {
		// clear() runs first so that repeated updates do not stack targets; only counts 2, 3 and 4
		// select a layout.
		clear();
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
		for (int i = 0; i != targets.length; ++i) {
			Target target = targets[i];
			target.setRole(ArcadeState.sCollectTypes[i]);
			target.setSituation(ArcadeState.sCollectTaskNumber[i], ArcadeState.sAccomplishedCollectNumber[i]);
			// Because the targets are shared, scene2d's addActor detaches each one from any
			// earlier parent group.
			addActor(target);
		}
	}

	private static class Target extends Group {
		private TextureRegion mTarget;
		private TextureRegion mSituation;
		private int mTaskNumber;
		private int mAccomplishedNumber;
		private Label mNumber;

		public Target(float x, float y) {
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;

			LabelStyle labelStyle = new LabelStyle(bitmapFont, Collects.unCompletedColor);
			mNumber = new Label("", labelStyle);
			mNumber.setSize(72, 39);
			mNumber.setAlignment(Align.center);
			mNumber.setPosition(0, 40);
			mNumber.setFontScale(0.6f);
			addActor(mNumber);
			setPosition(x, y);
			// Without transform the batch stays in the parent's coordinates, so draw() offsets by
			// getX() and getY() itself.
			setTransform(false);
			setWidth(72);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			float x = getX();
			float y = getY();
			// both regions are centred horizontally within the target's width
			if (mTarget != null) {
				// For example, a 50-wide region in the 72-wide target draws at x + 11.
				float tx = x + (getWidth() - mTarget.getRegionWidth()) / 2;
				batch.draw(mTarget, tx, y + 85);
			}
			if (mSituation != null) {
				float tx = x + (getWidth() - mSituation.getRegionWidth()) / 2;
				batch.draw(mSituation, tx, y);
			}
		}

		public void setRole(int role) {
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			// role is 1-based, so role 1 uses targetFish[0].
			mTarget = textureAtlas.findRegion(GameSourceStrings.targetFish[role - 1]);
		}

		/**
		 * This updates only the text; the badge and colour change through setCompleted or
		 * setSituation.
		 */
		public void setTask(int number) {
			mTaskNumber = number;
			updateText();
		}

		private void updateText() {
			// The text reads accomplished/task, for example 3/10.
			mNumber.setText(new StringBuilder().append(mAccomplishedNumber).append("/").append(mTaskNumber).toString());
		}

		public void setAccomplishedNum(int number) {
			mAccomplishedNumber = number;
			updateText();
		}

		public void setCompleted(boolean completed) {
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			if (completed) {
				mSituation = textureAtlas.findRegion("accomplished");
				mNumber.setColor(Collects.completedColor);
			} else {
				mSituation = textureAtlas.findRegion("unaccomplished");
				mNumber.setColor(Collects.unCompletedColor);
			}
		}

		public void setSituation(int taskNumber, int accomlishedNumber) {

			mTaskNumber = taskNumber;
			mAccomplishedNumber = accomlishedNumber;
			updateText();
			// A target counts as completed once the accomplished number reaches the task, as in
			// 10/10 or 12/10, and this also switches the badge and label colour.
			setCompleted(taskNumber <= accomlishedNumber);
		}
	}
}
