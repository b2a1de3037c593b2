/*
 * Builds the failure panel shown when a level ends without reaching one star. It has the same
 * title, crying figure and animated wings as the standard failure panel, but in place of a
 * per-goal panel it shows the data background with a fixed blue hint label. show() logs the
 * failure, plays the fail sound and calls consumeLive(1). Retry closes the panel and opens the
 * level's Begin screen.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class FailNoStars extends AbstractContentWithLevel{

	public FailNoStars(LevelStage content) {
		// UI is built before the listeners, since initListeners needs mRetry to exist.
		super(content);
		initeUI();
		initListeners();
	}
	
	private Actor mRetry;

	@Override
	public void show() {
		super.show();
		// Unlike the standard failure panel, no goal panel is refreshed and
		// ArcadeRecord.recordFailure is not called here.
		showNormalLevel(ArcadeState.level);
		ArcadeState.log(false);
		SoundSource.getInstance().playS_fail();
		// Each show() call takes one life.
		PersistenceHelper.ShopPersistenceHelper.consumeLive(1);
	}

	@Override
	public void hide(boolean immidiate) {
		// Only the base hide runs, and closeFeatureView is not called.
		super.hide(immidiate);
	}

	@Override
	public void testShowDialog() {
		
	}
	
	private void initListeners() {
		mRetry.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The panel closes before the Begin screen is requested, and the base click
				// handling runs last.
				FailNoStars.this.close();
				DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Begin);
				super.clicked(event, x, y);
			}
		});
	}
	
	private void initeUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		Actor description = new SimpleActor(
				textureAtlas.findRegion("failed_failed"));
		description.setPosition((getWidth() - description.getWidth()) / 2,
				600 + 0);
		addActor(description);

		initCry(GameSource.getInstance().levelUIBGAtlas);
		
		mRetry = new SimpleButton(GameSource.getInstance().buttonAtlas,
				"failed_retryDown", "failed_retryUp");
		// Sits at 223, below the background at 305, so the button stays clear of it.
		mRetry.setPosition((getWidth() - mRetry.getWidth()) / 2, 223);
		addActor(mRetry);
		
		SimpleActor bg = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("complete_leveldata"));
		// The background is added before the label so the label draws on top of it.
		addActor(bg);
		UIUtils.setXInMiddle(bg, this);
		bg.setY(305);
		
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		Label.LabelStyle st = new Label.LabelStyle(bitmapFont, Color.BLUE);
		final String hintStr = "很遗憾！分数没有达到1星。";
		final Label hintLabel = new Label(hintStr, st);
		// The label box starts at x = 120 and is 240 wide, so the centered text falls around x =
		// 240, with the box running from y = 355 to 405.
		hintLabel.setPosition(240 / 2, 390 - 35);
		final float scale = 0.6f;
		hintLabel.setFontScale(scale);
		// 1 = centered
		hintLabel.setAlignment(1, 1);
		hintLabel.setSize(240, 50);
		addActor(hintLabel);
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
		// moveTo uses absolute heights, so after the first rise to y+2 the wing moves 4 units
		// between y+2 and y-2 every 0.5 s.
		actor.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.moveTo(
				actor.getX(), actor.getY() + 2, time)), Actions.parallel(Actions.moveTo(
				actor.getX(), actor.getY() - 2, time)))));

		actor = new SimpleActor(
				levelUIBGTextureAtlas.findRegion("rightWing"));
		actor.setPosition(cry.getX() + 60, cry.getY() + 50);
		addActor(actor);
		actor.setOrigin(actor.getWidth(), 0);
		float time1 = 0.5f;
		float rotation = 10.0f;
		// The wing pivots on its bottom-right corner and swings between +10 and -10 degrees, 0.5 s
		// per swing.
		actor.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateTo(
				rotation, time1)), Actions.parallel(Actions.rotateTo(-rotation, time1)))));
	}

}
