/*
 * Shows a rating prompt with a title, a sparkle image, a rocking fish and two buttons, Later and
 * Rate. The prompt text is split over three labels: a centred first line, a centred second line,
 * and a separately coloured "5" placed on the second line. Rate calls DoodleGame.rate before
 * closing; both buttons then call LevelStage.showComplete. The constructor runs initUI before
 * initListeners, because the listeners attach to buttons that only initUI assigns.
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
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Rate extends AbstractContent {

	private static final String description1 = "Would you like to rate us ";
	private static final String description2 = "stars";

	/**
	 * Takes any AbstractFishSmasherStage, but the button handlers always reach the level stage
	 * through LevelStage.getInstance.
	 */
	public Rate(AbstractFishSmasherStage content) {
		super(content, 3, false);

		initUI();
		initListeners();

		showAd = false;
	}

	/**
	 * Both button fields are null until initUI assigns them.
	 */
	private Actor mLaterBututon;
	private Actor mRateButton;

	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

		SimpleActor title = new SimpleActor(
				textureAtlas.findRegion("rateTitle"));
		UIUtils.setXInMiddle(title, this);
		title.setY(560);
		addActor(title);

		SimpleActor sparkle = new SimpleActor(GameSource.getInstance().levelUIBGAtlas
				.findRegion("rateSparkle"));
		sparkle.setY(420);
		UIUtils.setXInMiddle(sparkle, this);
		addActor(sparkle);

		SimpleActor decorateFish = new SimpleActor(
				textureAtlas.findRegion("rateFish"));
		addActor(decorateFish);
		decorateFish.setPosition(240, 280);
		// Centring the origin makes the rotation pivot on the middle of the fish rather than its
		// corner.
		decorateFish.setOrigin(decorateFish.getWidth() / 2,
				decorateFish.getHeight() / 2);

		// The first rotateTo moves from the starting angle to 5 in 0.8 s; each later leg covers 10
		// degrees in 0.8 s, so one full swing takes 1.6 s and repeats with no end.
		decorateFish.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(5, 0.8f),Actions.rotateTo(-5, 0.8f))));

		float buttonBaseY = 220;
		float buttonBaseX = 60;

		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;

		SimpleButton later = new SimpleButton(buttonTextureAtlas, "laterDown",
				"laterUp");
		later.setPosition(buttonBaseX, buttonBaseY);
		mLaterBututon = later;
		addActor(later);

		SimpleButton rate = new SimpleButton(buttonTextureAtlas,
				"setting_rateDown", "setting_rateUp");
		// Rate sits 180 right of Later, at x 240, on the same y of 220.
		buttonBaseX += 180;
		rate.setPosition(buttonBaseX, buttonBaseY);
		mRateButton = rate;
		addActor(rate);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		Label.LabelStyle labelStypeNormal = new Label.LabelStyle(bitmapFont, Color.WHITE);
		Label label1 = new Label(description1, labelStypeNormal);
		label1.setSize(200, 50);
		label1.setFontScale(0.7f);
		// 1 = centered alignment
		label1.setAlignment(1);
		label1.setY(420);
		UIUtils.setXInMiddle(label1, this);
		addActor(label1);

		Label label2 = new Label(description2, labelStypeNormal);
		label2.setFontScale(0.7f);
		label2.setSize(200, 50);
		label2.setAlignment(1);
		label2.setY(375);
		UIUtils.setXInMiddle(label2, this);
		addActor(label2);

		// Its own colour makes the "5" stand out from the white text.
		Label.LabelStyle labelStyle5 = new Label.LabelStyle(bitmapFont, new Color(1f,
				0.91015625f, 0.43359375f,1));
		Label label3 = new Label("5", labelStyle5);
		label3.setFontScale(0.7f);
		label3.setSize(200, 50);
		label3.setAlignment(1);
		label3.setY(375);
		// The x of 100 is set explicitly rather than centred; with a 200 wide box and centred
		// text, the "5" is centred on x 200.
		label3.setPosition(100, 375);
		addActor(label3);

	}

	@Override
	public void close() {
		super.close();
	}

	private void initListeners() {
		mRateButton.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().rate();

				close();
				// Runs after close, so the complete dialog opens once this one has been dismissed.
				LevelStage.getInstance().showComplete();
				super.clicked(event, x, y);
			}
		});

		mLaterBututon.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Later skips the rate call but follows the same close, then showComplete order.
				close();
				LevelStage.getInstance().showComplete();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getDialogName() {
		return "rate";
	}
}
