/*
 * Builds a modal confirmation dialog, on the scene2d group that AbstractWarning supplies, for
 * leaving a level in which pearls and shells have been collected. The constructor adds a mask,
 * lays out the background, title, animated crying fish, prompt, reward icons and two buttons, and
 * then wires the buttons. The listeners must come after initUI, because mOk and mCancel are only
 * assigned there. Each show() copies the current collected counts from ArcadeState into the two
 * number labels. OK closes the dialog and switches to the level screen, and outside Mining mode it
 * also shows the failure view; Cancel only closes.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class QuitHiddenLevel extends AbstractWarning {
	private Actor mOk;
	private Actor mCancel;
	/**
	 * The reward icons and their count labels are kept as fields so that show() can refresh the
	 * labels after construction.
	 */
	private SimpleActor mRewardShell;
	private SimpleActor mRewardPerl;
	private Label mRewardShellLabel;
	private Label mRewardPerlLabel;

	public QuitHiddenLevel(AbstractFishSmasherStage farmStage) {
		super(farmStage);

		addMask();
		initUI();
		initListeners();
	}

	private void initUI() {
		addMask();
		TextureAtlas levelUITextureAtlas = GameSource.getInstance().levelUIAtlas;
		TextureAtlas levelUIBGTextureAtlas = GameSource.getInstance().levelUIBGAtlas;
		// background
		TextureRegion backgroundTextureRegion = levelUIBGTextureAtlas.findRegion("commonHintBG");
		SimpleActor background = new SimpleActor(backgroundTextureRegion);
		background.setPosition((getWidth() - background.getWidth()) / 2, 170);
		addActor(background);

		// title
		SimpleActor title = new SimpleActor(levelUITextureAtlas.findRegion("quitLevel"));
		addActor(title);
		title.setPosition((getWidth() - title.getWidth()) / 2, 540);

		// fish
		initCry(levelUIBGTextureAtlas);

		// description
		SimpleActor description = new SimpleActor(levelUIBGTextureAtlas.findRegion("quitLevel_description"));
		description.setPosition((getWidth() - description.getWidth()) / 2, 285);
		addActor(description);

		// buttons
		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
		mOk = new SimpleButton(buttonTextureAtlas, "setting_okDown", "setting_okUp");
		addActor(mOk);
		mOk.setPosition(70, 195);
		mCancel = new SimpleButton(buttonTextureAtlas, "setting_cancelDown", "setting_cancelUp");
		addActor(mCancel);
		mCancel.setPosition(250, 195);

		// This runs last, so the reward icons and labels are added after the background and
		// description images and are drawn above them.
		initDescription();
	}

	@Override
	public void show() {
		// The parent show runs first, and then the labels are filled, so the counts reflect state
		// at each opening rather than at construction.
		super.show();
		// Index 0 of the collected counts is shown as pearls and index 1 as shells; for example,
		// counts {12, 5} put 12 beside the pearl icon and 5 beside the shell icon.
		int rewardPerl = ArcadeState.sAccomplishedCollectNumber[0];
		int rewardShell = ArcadeState.sAccomplishedCollectNumber[1];
		mRewardShellLabel.setText(String.valueOf(rewardShell));
		mRewardPerlLabel.setText(String.valueOf(rewardPerl));
	}

	private void initDescription() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		// baseY 295 places both icons, and the count labels later use baseY - 9 = 286 so their
		// text sits slightly lower beside each icon.
		float baseY = 295;

		mRewardPerl = new SimpleActor(textureAtlas.findRegion("perl"));
		mRewardPerl.setPosition(135, baseY);
		addActor(mRewardPerl);
		mRewardShell = new SimpleActor(textureAtlas.findRegion("shell"));
		mRewardShell.setPosition(270, baseY);
		addActor(mRewardShell);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.BLUE);
		float scale = 0.57f;
		Label secondLabel = new Label("是要放弃收集到的珍珠和贝壳吗？" ,labelStyle );
		secondLabel.setFontScale(scale);
		secondLabel.setPosition(110, 320);
		addActor(secondLabel);
		
		
		// reward count labels
		float fontScale = 0.8f;
		baseY -= 9;
		// The label starts empty and show() sets its text. Left alignment keeps the number's start
		// fixed at x 325, just right of the shell icon at 270, whatever its digit count.
		mRewardShellLabel = new Label("", labelStyle);
		mRewardShellLabel.setFontScale(fontScale);
		mRewardShellLabel.setPosition(325,baseY);
		mRewardShellLabel.setSize(200, 50);
		mRewardShellLabel.setAlignment(Align.left);
		

		mRewardPerlLabel = new Label("", labelStyle);
		mRewardPerlLabel.setFontScale(fontScale);
		mRewardPerlLabel.setPosition(200, baseY);
		mRewardPerlLabel.setSize(190, 50);
		mRewardPerlLabel.setAlignment(Align.left);
		
		addActor(mRewardPerlLabel);
		addActor(mRewardShellLabel);
	}

	private void initCry(TextureAtlas levelUIBGTextureAtlas) {
		SimpleActor cry = new SimpleActor(levelUIBGTextureAtlas.findRegion("failed_cry"));
		cry.setPosition((getWidth() - cry.getWidth()) / 2, 340);
		addActor(cry);

		SimpleActor leftWing = new SimpleActor(levelUIBGTextureAtlas.findRegion("leftWing"));
		// The offsets are taken from the cry image's current position, so the cry must be placed
		// before the wings.
		leftWing.setPosition(cry.getX() + 5, cry.getY() + 55);
		addActor(leftWing);
		float leftWingTime = 0.5f;
		leftWing.setOrigin(leftWing.getWidth() / 2, 0);
		leftWing.setRotation(-8f);
		// moveTo uses absolute targets fixed here, so the wing bobs between startY+2 and startY-2
		// at 0.5 s per leg: the first leg travels 2 units and later legs travel 4.
		leftWing.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveTo(leftWing.getX(),
				leftWing.getY() + 2f, leftWingTime)), Actions.parallel(Actions.moveTo(leftWing.getX(),
				leftWing.getY() - 2f, leftWingTime)))));

		SimpleActor rightWing = new SimpleActor(levelUIBGTextureAtlas.findRegion("rightWing"));
		rightWing.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(rightWing);
		// With the origin at the bottom-right corner, the wing swings about that corner between
		// +10 and -10 degrees, 0.5 s each way, forever.
		rightWing.setOrigin(rightWing.getWidth(), 0);
		float righttWingTime = 0.5f;
		float rotation = 10f;
		rightWing.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateTo(rotation, righttWingTime)),
				Actions.parallel(Actions.rotateTo(-rotation, righttWingTime)))));

	}

	private void initListeners() {
		mOk.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The dialog closes before the screen switch; the failure view is skipped in
				// Mining mode, and super.clicked runs last.
				close();
				
				DoodleGame.getInstance().setScreen(DoodleGame.sLevelScreen);
				if (ArcadeState.mode != Rules.Mode.Mining) {
					FishSmasherGame.sLevelScreen.showFailed();
				}
				super.clicked(event, x, y);
			}

		});
		mCancel.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Cancel only dismisses the dialog, with no screen or state change here.
				close();
				super.clicked(event, x, y);
			}

		});
	}

	@Override
	public String getDialogName() {
		return "QuitLevel";
	}
}
