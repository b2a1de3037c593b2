/*
 * Builds a modal confirmation dialog, on the scene2d group that AbstractWarning supplies, warning
 * that leaving the level costs one life. The constructor adds a mask, lays out the background,
 * title, animated crying fish, a three-part prompt with a lives icon, and OK and Cancel buttons,
 * and then attaches the listeners. The listeners must follow initUI, since that is where mOk and
 * mCancel are assigned. All text is fixed at construction, and no show override refreshes it. OK
 * closes the dialog, switches to the level screen and shows the failure view unless ArcadeState is
 * in Mining mode; Cancel only closes.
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
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.FishSmasherGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class QuitLevel extends AbstractWarning {
	private Actor mOk;
	private Actor mCancel;

	public QuitLevel(AbstractFishSmasherStage farmStage) {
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
		// The title is centred horizontally from the group's width: x = (groupWidth - titleWidth)
		// / 2.
		title.setPosition((getWidth() - title.getWidth()) / 2, 545);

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

		// This is added after the description image, so the prompt labels and lives icon draw
		// above it.
		initDescription();
	}

	private void initDescription() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		SimpleActor live = new SimpleActor(textureAtlas.findRegion("lives"));
		addActor(live);
		// The lives icon at (225, 326) sits between the red count at x 205 and the closing label
		// at x 255.
		live.setPosition(225, 326);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		LabelStyle labelStyle = new LabelStyle(bitmapFont, Color.BLUE);
		float scale = 0.57f;
		// The three labels share baseline y 320 and fixed x positions of 105, 205 and 255. Nothing
		// measures the text width, so changing any text or font scale means rechecking these x
		// values.
		float baseY = 320;
		Label secondLabel = new Label("退出会消耗", labelStyle);
		secondLabel.setFontScale(scale);
		secondLabel.setPosition(105, baseY);
		addActor(secondLabel);

		// A separate red style makes the cost "1" stand out, and at scale 0.9 it is larger than
		// the 0.57 of the surrounding text.
		LabelStyle LiveLabelStyle = new LabelStyle(bitmapFont, Color.RED);
		Label liveLabel = new Label("1", LiveLabelStyle);
		liveLabel.setFontScale(0.9f);
		liveLabel.setPosition(205, baseY);
		addActor(liveLabel);

		Label thirdLabel = new Label("，是否退出？" ,labelStyle );
		thirdLabel.setFontScale(scale);
		thirdLabel.setPosition(255, baseY);
		addActor(thirdLabel);

	}

	private void initCry(TextureAtlas levelUIBGTextureAtlas) {
		SimpleActor cry = new SimpleActor(levelUIBGTextureAtlas.findRegion("failed_cry"));
		cry.setPosition((getWidth() - cry.getWidth()) / 2, 340);
		addActor(cry);

		SimpleActor leftWing = new SimpleActor(levelUIBGTextureAtlas.findRegion("leftWing"));
		// The wing offsets come from the cry's current position, so the cry must be placed first.
		leftWing.setPosition(cry.getX() + 5, cry.getY() + 55);
		addActor(leftWing);
		float leftWingTime = 0.5f;
		leftWing.setOrigin(leftWing.getWidth() / 2, 0);
		leftWing.setRotation(-8f);
		// Absolute moveTo targets make the wing bob between startY+2 and startY-2, 0.5 s per leg,
		// forever.
		leftWing.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveTo(leftWing.getX(),
				leftWing.getY() + 2f, leftWingTime)), Actions.parallel(Actions.moveTo(leftWing.getX(),
				leftWing.getY() - 2f, leftWingTime)))));

		SimpleActor rightWing = new SimpleActor(levelUIBGTextureAtlas.findRegion("rightWing"));
		rightWing.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(rightWing);
		// The wing rotates about its bottom-right corner between +10 and -10 degrees, 0.5 s each
		// way.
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
				// The dialog closes first and then the screen switches; showFailed is skipped in
				// Mining mode, and super.clicked is called last.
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
