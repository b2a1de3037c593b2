/*
 * Shows a bonus card that drops in from the top of the screen, lists the level's collect targets
 * with their counts, then fades out and removes itself. onPerform rebuilds the target row from
 * ArcadeState through TaskSituation.update and starts the card's action sequence. For each target
 * it then spawns a pooled FloatingTarget that flies from that target's slot to the matching slot
 * of a layout in Collects.rewardCompose. The Target slots are static and shared, so each update
 * detaches and reattaches the same instances.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.actions.RecycleActorAction;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Bonus extends Group implements Runnable {
	private TaskSituation mTaskSituation;

	private class StartSoundAction extends OnceAction {

		@Override
		public void act() {
			SoundSource.getInstance().playS_startMenu();
		}
		
	}
	
	/**
	 * Built once in the constructor and reused by every onPerform call as the payload of the
	 * opening delay.
	 */
	private StartSoundAction mStartSound;
	
	public Bonus() {
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
		Image backGround = new Image(textureAtlas.findRegion("goalsBG"));
		setSize(480, backGround.getHeight());
		UIUtils.setXInMiddle(backGround, this);
		addActor(backGround);
		Image title = new Image(textureAtlas.findRegion("bonus"));
		title.setPosition((getWidth() - title.getWidth()) / 2, getHeight() - title.getHeight() - 20);
		addActor(title);

		mTaskSituation = new TaskSituation(480, getHeight());
		addActor(mTaskSituation);
		mTaskSituation.setPosition(36, 10);
		
		mStartSound = new StartSoundAction();
	}
	
	/**
	 * Must be called after ArcadeState's target count, types and task numbers are set, since
	 * update reads them. remove() first takes a card still showing from an earlier call off the
	 * stage before its row is rebuilt and it is added again.
	 */
	public void onPerform() {
		remove();
		mTaskSituation.update();
		// Drops any unfinished sequence from an earlier call, so that sequence's final run()
		// cannot remove the new showing.
		clearActions();
		float actorX = (480 - getWidth()) / 2;
		float actorY = 800;
		setPosition(actorX, actorY);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setColor(1, 1, 1, 0);
		// The card starts transparent at y = 800. After a 0.4 s delay that ends with the
		// start-menu sound, it slides to y = 350 (800 - 450) over 0.2 s while fading in. It holds
		// for 1.5 s, fades over 0.4 s, and run() removes it, 2.5 s in all.
		addAction(Actions.sequence(
				Actions.delay(0.4f, mStartSound),
				Actions.parallel(
						Actions.alpha(1, 0.2f),
						Actions.moveTo(actorX, 800 - 450, 0.2f)
						),
				Actions.delay(1.5f),
						
						Actions.parallel(
								Actions.alpha(0, 0.4f)
							)
							,
				Actions.run(this)));
		GameStage.get().addEffect(this, 5);
		TaskSituation.Target[] from = mTaskSituation.mCurrentTarget;
		Collects.AbCollect[][] compositons = Collects.rewardCompose;
		Collects.AbCollect[] to = null;
		// pick the reward layout with as many slots as there are targets
		for (int i = 0; i != compositons.length; i++) {
			if (compositons[i].length == from.length) {
				to = compositons[i];
				break;
			}
		}
		// If no reward layout has the same slot count, no floating targets are spawned.
		if (to != null) {
			// Floating targets start at 2.0 s, just before the card begins fading at 2.1 s, and
			// each further one waits 0.1 s more: with three targets the delays are 2.0, 2.1 and
			// 2.2 s.
			float current = 2.f;
			for (int i = 0; i != from.length; i++) {
				TaskSituation.Target fromTarget = from[i];
				Collects.AbCollect toCollect = to[i];
				createFloatingTarget(current,
						fromTarget.getX(),
						fromTarget.getY(),
						toCollect.getX(),
						toCollect.getY(),
						fromTarget.mTarget);
				current += 0.1f;
			}
		}
	}
	
	/**
	 * Takes a FloatingTarget from the pool and animates it from a start slot to an end slot,
	 * adding the fixed offsets 40/285 and 26/653 to the given coordinates. Every property a
	 * previous use may have left (actions, visibility, region, size, scale, rotation) is reset,
	 * because instances are reused.
	 */
	public static void createFloatingTarget(
			float delay, float startX, float startY, float endX, float endY,
			TextureRegion textureRegion
			) {
		FloatingTarget floatingTarget = FloatingTarget.create();
		floatingTarget.setPosition(40 + startX, 285 + startY);
		floatingTarget.clearActions();
		floatingTarget.setVisible(false);
		floatingTarget.mTargetTextureRegion = textureRegion;
		floatingTarget.setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
		floatingTarget.setOrigin(floatingTarget.getWidth() / 2, floatingTarget.getHeight() / 2);
		floatingTarget.setScale(1);
		floatingTarget.setRotation(0);
		
		// Hidden for the delay, then pops to 1.3x and settles at 1.1x over 0.4 s, flies to the end
		// point in 0.2 s, and RecycleActorAction finishes it.
		floatingTarget.addAction(Actions.sequence(
					Actions.delay(delay),
					Actions.visible(true),
							Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.1f, 1.1f, 0.2f)),
							Actions.moveTo(26 + endX, 653 + endY, 0.2f),
					Actions.action(RecycleActorAction.class)
					));
		GameStage.get().addEffect(floatingTarget, 5);
	}
	
	/**
	 * Pooled actor that draws one region at its position, origin and scale. Rotation is passed as
	 * 0 and the batch color is forced to opaque white, so neither actor color nor parentAlpha
	 * fades it. Nothing is drawn until a region is assigned.
	 */
	public static class FloatingTarget extends Actor {
		private TextureRegion mTargetTextureRegion;
		
		public static FloatingTarget create() {
			return Pools.obtain(FloatingTarget.class);
		}
		
		/**
		 * Returns the instance to the same pool that create() obtains from.
		 */
		public static void free(FloatingTarget floatingTarget) {
			Pools.free(floatingTarget);
		}
		
		@Override
		public void draw (SpriteBatch batch, float parentAlpha) {
			batch.setColor(1, 1, 1, 1);
			if (mTargetTextureRegion != null) {
				float x = getX(), y = getY();
				batch.draw(mTargetTextureRegion, x, y, getOriginX(), getOriginY(),
						getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
			}
		}
	}

	/**
	 * Runs as the last step of onPerform's sequence.
	 */
	@Override
	public void run() {
		remove();
	}

	public static class TaskSituation extends MyGroup {
		
		/**
		 * Slot x positions for each target count. Each slot is 72 wide, so the two-slot layout at
		 * 120 and 220 leaves 28 between them. The arrays are static, so every TaskSituation shares
		 * the same Target actors.
		 */
		public static final Target[] sTwoTargets = {
				new Target(120, 10),
				new Target(220, 10)
		};
		public static final Target[] sThreeTargets = {
				new Target(65, 10),
				new Target(165, 10),
				new Target(265, 10)
		};
		public static final Target[] sFourTargets = {
				new Target(35, 10),
				new Target(125, 10),
				new Target(215, 10),
				new Target(305, 10),
		};
		
		/**
		 * Set by update and read by Bonus.onPerform for each slot's position and region; it points
		 * at one of the static arrays.
		 */
		public Target[] mCurrentTarget;
		
		public TaskSituation(float w, float h) {
			setSize(w, h);
		}
		
		/**
		 * Counts 2, 3 and 4 each select a fixed layout. clear() first detaches the previous slots,
		 * and slot i takes type i and task number i from ArcadeState's parallel arrays.
		 */
		public void update() {
			clear();
			Target[] target;
			switch (ArcadeState.sRealTargetRoleNumber) {
			case 2:
				target = sTwoTargets;
				break;
			case 3:
				target = sThreeTargets;
				break;
			case 4:
				target = sFourTargets;
				break;
			default:
				target = null;
			}
			mCurrentTarget = target;
			for (int i = 0; i != target.length; i++) {
				Target current = target[i];
				current.setRole(ArcadeState.sCollectTypes[i]);
				current.setSituation(ArcadeState.sCollectTaskNumber[i]);
				addActor(current);
			}
		}
		
		/**
		 * One slot: a centred count label 39 high at the bottom, with the target's icon drawn 45
		 * above it.
		 */
		private static class Target extends Group {
			public Target(float x, float y) {
				BitmapFont gameScoreFont = GameSource.getInstance().fontScore;
				Label.LabelStyle labelStyle = new Label.LabelStyle(gameScoreFont, Collects.unCompletedColor);
				mNumber = new Label("", labelStyle);
				mNumber.setSize(72, 39);
				// Alignment 1 is libGDX Align.center.
				mNumber.setAlignment(1);
				mNumber.setPosition(0, 0);
				mNumber.setFontScale(0.6f);
				addActor(mNumber);
				setPosition(x, y);
				// With transform off, the batch stays in the parent's coordinates, which is why
				// draw adds getX/getY itself.
				setTransform(false);
				setWidth(72);
			}
			
			private TextureRegion mTarget;
			private Label mNumber;
			private int mTaskNumber;
			
			@Override
			public void draw (SpriteBatch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				float x = getX(), y = getY();
				if (mTarget != null) {
					float width = mTarget.getRegionWidth();
					// Centres the icon across the 72-wide slot: a 50-wide region is shifted 11 to
					// the right.
					x += (getWidth() - width) / 2;
					batch.draw(mTarget, x, y + 45);
				}
			}
			
			public void setRole(int role) {
				TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
				// role is 1-based: role 1 maps to targetFish[0].
				mTarget = textureAtlas.findRegion(GameSourceStrings.targetFish[role - 1]);
			}
			
			private void updateText() {
				mNumber.setText(String.valueOf(mTaskNumber));
			}
			
			public void setSituation(int totalTaskFishRole) {
				mTaskNumber = totalTaskFishRole;
				updateText();
			}
		}
	}
}
