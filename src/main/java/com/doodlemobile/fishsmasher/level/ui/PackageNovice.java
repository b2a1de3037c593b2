/*
 * Builds a fixed bundle offer dialog: a banner, prop icons on tile backgrounds with count labels,
 * shell and pearl amounts, a price label crossed by a line image, a new-price image and a buy
 * button. The constructor calls initUI before initListeners, because the listener is attached to
 * mBuyButton, which initUI creates. Tapping buy calls DoodleGame.purchase with 3 and then close,
 * whose override passes control to LevelStage.showCompleteAfter. Prop kinds and counts come from
 * ShopUtils arrays; the shell, pearl and price figures are written into this code.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class PackageNovice extends AbstractContent {

	/**
	 * Assigned in initUI and used by initListeners; null before initUI runs.
	 */
	private Actor mBuyButton;

	public PackageNovice(LevelStage content) {
		super(content, 1, true);
		initUI();
		initListeners();
		// Inherited flag, set false once the actors and the listener are built.
		showAd = false;
	}

	private void initUI() {

		TextureAtlas levelUIBGAtlas = GameSource.getInstance().levelUIBGAtlas;

		SimpleActor sale = new SimpleActor(
				levelUIBGAtlas.findRegion("novicePackage"));
		sale.setPosition(225, 370);
		addActor(sale);

		SimpleActor hiwteDecorate = new SimpleActor(
				levelUIBGAtlas.findRegion("whiteDecorate"));
		hiwteDecorate.setPosition(80, 480);
		addActor(hiwteDecorate);

		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

		// Icon grid with a step of 120, wrapping to 110 once x passes 400, with rows 100 lower.
		// Trace: 110, 230, 350, then 470 is above 400, so the fourth icon starts a new row at y
		// 495, giving three icons per row.
		float originX = 110;
		float startX = originX;
		float startY = 595;

		TextureRegion toolBG = textureAtlas.findRegion("toolBG");

		int[] propType = ShopUtils.novicePackagePropType;
		// An empty array adds nothing. The icon and label loops read different arrays, so each
		// shows as many entries as its own array holds.
		for (int i = 0; i != propType.length; i++) {
			SimpleActor simpleActor = new SimpleActor(toolBG);
			SimpleActor prop = new SimpleActor(textureAtlas.findRegion(
					AbstractProp.getPropName(propType[i])));
			simpleActor.setPosition(startX, startY);
			// The 8 and 7 offsets place the icon inside its tile.
			prop.setPosition(startX + 8, startY + 7);

			startX += 120;

			// The check comes after the tile is positioned, so a wrap affects only the next tile.
			if (startX > 400) {
				startY -= 100;
				startX = originX;
			}

			// toolBG is added before the icon, so the icon is drawn over it.
			addActor(simpleActor);
			addActor(prop);
		}

		float baseCurrencyY = 540;
		float xGap = 120;
		float baseCurrencyX = 180;
		SimpleActor bigShell = new SimpleActor(textureAtlas.findRegion("shell"));
		bigShell.setPosition(baseCurrencyX, baseCurrencyY);
		addActor(bigShell);

		SimpleActor bigPearl = new SimpleActor(textureAtlas.findRegion("perl"));
		bigPearl.setPosition(baseCurrencyX + xGap, baseCurrencyY);
		addActor(bigPearl);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		// Label grid from x 188 with the same 120 step: 188, 308, then 428 is above 400. So the
		// third label starts a new row at 188, 90 lower, while the third icon stays on the first
		// row at 350.
		originX = 188;
		startX = originX;
		startY = 595;

		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
		int[] propNumber = ShopUtils.novicePackagePropNumber;

		for (int i = 0; i != propNumber.length; i++) {
			Label propNumberLabel = new Label("X " + propNumber[i], labelStyle);
			propNumberLabel.setPosition(startX, startY);
			// Counts here are drawn at scale 0.6, while the big sale dialog uses 0.5.
			propNumberLabel.setFontScale(0.6f);

			startX += 120;
			if (startX > 400) {
				startY -= 90;
				startX = originX;
			}

			addActor(propNumberLabel);
		}

		baseCurrencyX = 216;
		// Puts the amount labels at y 532, 8 below the icons at 540: shell amount at x 216, pearl
		// at 336.
		baseCurrencyY -= 8;

		Label shellNumberLabel = new Label("X 300", labelStyle);
		shellNumberLabel.setFontScale(0.6f);
		shellNumberLabel.setPosition(baseCurrencyX, baseCurrencyY);

		Label pearlNumberLabel = new Label("X 5", labelStyle);
		pearlNumberLabel.setFontScale(0.6f);
		pearlNumberLabel.setPosition(baseCurrencyX + xGap, baseCurrencyY);

		addActor(shellNumberLabel);
		addActor(pearlNumberLabel);

		// The price text is fixed here and does not depend on ShopUtils.
		Label originalTotalCost = new Label("原价:￥9", labelStyle);

		originalTotalCost.setPosition(100, 400);
		originalTotalCost.setFontScale(0.7f);
		addActor(originalTotalCost);

		// Added after the price label, so it draws over it.
		SimpleActor line = new SimpleActor(
				levelUIBGAtlas.findRegion("whiteLine"));
		line.setPosition(73, 420);
		addActor(line);

		SimpleActor newCostSign = new SimpleActor(
				levelUIBGAtlas.findRegion("now"));
		newCostSign.setPosition(79, 325);
		addActor(newCostSign);

		SimpleActor newCost = new SimpleActor(
				levelUIBGAtlas.findRegion("RMB1"));
		newCost.setPosition(170, 310);
		addActor(newCost);

		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;

		mBuyButton = new SimpleButton(buttonTextureAtlas, "buyDown", "buyUp");
		mBuyButton.setPosition(100, 230);
		addActor(mBuyButton);

		// Called after setPosition, so the x it sets overrides 100 and only the y of 230 is kept.
		UIUtils.setXInMiddle(mBuyButton, this);
	}

	private void initListeners() {
		mBuyButton.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The dialog closes in this same click, as soon as the purchase call returns.
				DoodleGame.getInstance().purchase(3);
				close();

				super.clicked(event, x, y);
			}

		});
	}

	/**
	 * When a win shows this in place of the complete dialog, closing it shows that dialog, which
	 * saves the win.
	 */
	@Override
	public void close() {
		super.close();
		LevelStage.getInstance().showCompleteAfter(this);
	}

	@Override
	public String getDialogName() {
		// All three package dialogs return the same name.
		return "LimitedTimeOfferDialogCountDown";
	}

}
