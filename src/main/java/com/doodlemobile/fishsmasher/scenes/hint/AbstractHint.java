/*
 * Builds a 480 by 360 dark panel shown after a level is lost. It holds a dimming mask, a title
 * image supplied by the subclass, a TaskSituation summary, two play-on buttons with their cost
 * labels, and an exit button that opens the level screen in its Failed state. The whole layout is
 * built once in the constructor. show() slides the panel from the bottom edge to the vertical
 * middle and records a failure for the current arcade level. Callers attach purchase behaviour
 * through the two listener setters and fill in the prices through the cost setters.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public abstract class AbstractHint extends MyGroup implements InterDialog {
	private TaskSituation mTaskSituation;
	private Actor mPlayonRMBPayButton;
	private Actor mPlayonPearlPayButton;
	private Label mCostRMB;
	private Label mCostPearl;
	/**
	 * Added as the first child, so it is drawn beneath everything else in the panel; removeMask()
	 * detaches it without touching the other children.
	 */
	private Mask mMask;
	/**
	 * Point 1 is where the panel starts each show and where hide and close put it back; point 2 is
	 * where show() moves it to.
	 */
	private float originX1, originY1, originX2, originY2;
	private AbstractFishSmasherStage mAbstractFarmStage;

	/**
	 * initUI() runs here and calls the abstract getTitleTextureRegion(), so a subclass's version
	 * runs before that subclass's own fields are initialised.
	 */
	public AbstractHint(AbstractFishSmasherStage stage) {
		mAbstractFarmStage = stage;
		initUI();
	}

	public void removeMask() {
		this.removeActor(mMask);
	}

	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;

		// 遮罩
		mMask = new Mask(0.5f);
		this.addActor(mMask);

		// 背景
		Image background = new Image(textureAtlas.findRegion("blank"));
		background.setColor(0, 0, 0, 0.6f);
		background.setSize(480, 360);

		// The group takes the background's size, so every getWidth()/getHeight() below means 480
		// by 360.
		this.setSize(background.getWidth(), background.getHeight());
		this.addActor(background);

		// 标题
		Image title = new Image(getTitleTextureRegion());
		// Centres the title horizontally and places its top 19 units below the panel's top edge.
		title.setPosition((getWidth() - title.getWidth()) / 2,
				getHeight() - title.getHeight() - 19);
		this.addActor(title);

		// 任务完成情况
		mTaskSituation = new TaskSituation(480, getHeight());
		this.addActor(mTaskSituation);
		mTaskSituation.setPosition(36, 130);

		TextureRegionDrawable up = null;
		TextureRegionDrawable down = null;
		float y2 = 30;// 按钮Y坐标
		float padding = 40; // 两个按钮之间的间隔
		float halfWidth = 0;
		float x2 = 0;
		{ // 继续游戏
			up = new TextureRegionDrawable(textureAtlas.findRegion("playonUp"));
			down = new TextureRegionDrawable(
					textureAtlas.findRegion("playonDown"));
			mPlayonRMBPayButton = new Button(up, down);
			mPlayonPearlPayButton = new Button(up, down);

			// Despite the variable name, this holds the full width of one button region; it is
			// used as the horizontal step between the two buttons.
			halfWidth = up.getRegion().getRegionWidth();
			// Centres both buttons and the gap between them; with a 150-wide region, x2 = (480 -
			// 300 - 40) / 2 = 70, so the pearl button sits at 70 and the RMB button at 70 + 40 +
			// 150 = 260.
			x2 = (getWidth() - 2 * halfWidth - padding) / 2;

			mPlayonPearlPayButton.setPosition(x2, y2);
			mPlayonRMBPayButton.setPosition(x2 + padding + halfWidth, y2);

			this.addActor(mPlayonRMBPayButton);
			this.addActor(mPlayonPearlPayButton);
		}
		{ // 继续游戏上面的文字

			Color fontColor = new Color((float) 0xf4 / 256, (float) 0x55 / 256,
					(float) 0x1e / 256, 1.0f);
			Label.LabelStyle ls = new Label.LabelStyle(GameSource.getInstance().fontScore,
					fontColor);

			float x = x2 + 20;
			float y = y2 + 10;
			Label playon = new Label("继续游戏", ls);
			playon.setFontScale(0.65f);
			this.addActor(playon);
			playon.setPosition(x, y);
			// The labels and the pearl icon sit on top of the buttons, so they ignore touches and
			// let clicks reach the buttons underneath.
			playon.setTouchable(Touchable.disabled);

			Label playon1 = new Label("继续游戏", ls);
			playon1.setFontScale(0.65f);
			this.addActor(playon1);
			playon1.setPosition(x + padding + halfWidth, y);
			playon1.setTouchable(Touchable.disabled);

			SimpleActor perl = new SimpleActor(textureAtlas.findRegion("perl")); // 珠子
			this.addActor(perl);
			perl.setPosition(x + 80, y + 5);
			perl.setTouchable(Touchable.disabled);

			// Both cost labels start empty and stay blank until setCostRMB or setCostPearl is
			// called.
			mCostRMB = new Label("", ls);
			mCostRMB.setFontScale(0.65f);
			this.addActor(mCostRMB);
			mCostRMB.setPosition(playon1.getX() + 100, y + 20);
			mCostRMB.setTouchable(Touchable.disabled);

			mCostPearl = new Label("", ls);
			mCostPearl.setFontScale(0.65f);
			this.addActor(mCostPearl);
			mCostPearl.setAlignment(8); // 左对齐
			mCostPearl.setPosition(playon.getX() + 120, y + 20);
			mCostPearl.setTouchable(Touchable.disabled);
		}

		// 退出框
		up = new TextureRegionDrawable(textureAtlas.findRegion("exitUp"));
		down = new TextureRegionDrawable(textureAtlas.findRegion("exitDown"));
		Button exit = new Button(up, down);
		exit.setPosition(getWidth() - 52, getHeight() - 45);
		this.addActor(exit);
		exit.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The level screen is shown in its Failed state first; the base listener's own
				// click handling runs afterwards.
				DoodleGame.getInstance().showLevelScreen(
						LevelScreen.ScreenType.Failed);
				super.clicked(event, x, y);
			}
		});

		// With the panel 480 wide, originX1 is 0; originY2 = (800 - 360) / 2 = 220, which centres
		// the panel on an 800-high screen.
		originX1 = (480 - getWidth()) / 2;
		originY1 = 0;
		originX2 = originX1;
		originY2 = (800 - getHeight()) / 2;

		// Starts the panel at its start point with no pending actions, so the first show() begins
		// from the same state as every later one.
		hide(true);
	}

	/**
	 * Called during construction, before any subclass constructor body runs, so implementations
	 * must not rely on their own instance fields.
	 */
	public abstract TextureRegion getTitleTextureRegion();

	@Override
	public void show() {
		mMask.fadeIn(0.3f);
		setPosition(originX1, originY1);
		// Refreshes the task summary on every show, so it reflects the current state instead of
		// the state at construction.
		mTaskSituation.update();
		// The slide takes 0.3 seconds, the same time as the mask fade.
		addAction(Actions.moveTo(originX2, originY2, 0.3f));
		// Each call to show() counts as one more failure for the current arcade level.
		ArcadeState.ArcadeRecord.recordFailure(ArcadeState.level);
	}

	@Override
	public boolean isShowAnimationFinished() {
		// True once the slide action has finished and been removed from the group, or when no show
		// is under way.
		return getActions().size <= 0;
	}

	@Override
	public void hide(boolean immidate) {
		setPosition(originX1, originY1);
		clearActions();
		this.remove();
	}

	@Override
	public void close() {
		// Unlike hide(), close() first lets the owning stage drop this dialog before the panel
		// resets and detaches itself.
		mAbstractFarmStage.hide(this);
		setPosition(originX1, originY1);
		clearActions();
		this.remove();
	}

	public void setPlayOnRMBListener(EventListener listener) {
		mPlayonRMBPayButton.addListener(listener);
	}

	public void setPlayOnPearlListener(EventListener listener) {
		mPlayonPearlPayButton.addListener(listener);
	}

	public void setCostRMB(int cost) {
		// The RMB price gets a yuan sign in front; the pearl price is shown as a bare number.
		mCostRMB.setText("￥" + String.valueOf(cost));
	}

	public void setCostPearl(int cost) {
		mCostPearl.setText(String.valueOf(cost));
	}
}
