/*
 * Builds a fixed sale dialog: a banner, a grid of prop icons on tile backgrounds with count
 * labels, shell and pearl amounts, a price label with a line image, a new-price image and a buy
 * button. The constructor must run initUI before initListeners, because the listener is attached
 * to mBuyButton, which initUI creates. Tapping buy calls DoodleGame.purchase with 5 and then
 * close, whose override hands control to LevelStage.showCompleteAfter. Prop kinds and counts come
 * from two ShopUtils arrays, while the shell, pearl and price figures are fixed in this code.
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

public class PackageBigSale extends AbstractContent {
	/**
	 * Created in initUI and read by initListeners, so it is null until initUI has run.
	 */
	private Actor mBuyButton;

	public PackageBigSale(LevelStage content) {
		super(content, 1, true);

		initUI();
		initListeners();
		// Inherited flag, set false only after the actors and the listener exist.
		showAd = false;
	}

	private void initUI() {
		TextureAtlas levelUIBGAtlas = GameSource.getInstance().levelUIBGAtlas;
		SimpleActor sale = new SimpleActor(
				levelUIBGAtlas.findRegion("bigSalePackage"));
		sale.setPosition(225, 340);
		addActor(sale);

		SimpleActor hiwteDecorate = new SimpleActor(
				levelUIBGAtlas.findRegion("whiteDecorate"));
		hiwteDecorate.setPosition(80, 500);
		addActor(hiwteDecorate);

		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

		// Icon grid: each tile is placed at the current startX, then startX grows by 90 and wraps
		// to 55 once it passes 400, with rows 100 lower. Trace: 55, 145, 235, 325, then 415 is
		// above 400, so the fifth icon goes to x 55 at y 495, giving four icons per row.
		float originX = 55;
		float startX = originX;
		float startY = 595;

		float propGapX = 90;

		TextureRegion toolBG = textureAtlas.findRegion("toolBG");

		int[] propType = ShopUtils.bigSalePackagePropType;
		// With an empty array the loop body never runs and no tiles are added; icons and labels
		// loop over separate arrays, so each shows as many entries as its own array holds.
		for (int i = 0; i != propType.length; i++) {
			SimpleActor simpleActor = new SimpleActor(toolBG);
			SimpleActor prop = new SimpleActor(
					textureAtlas.findRegion(AbstractProp.getPropName(propType[i]
							)));
			simpleActor.setPosition(startX, startY);
			// The 8 and 7 offsets place the icon inside its toolBG tile.
			prop.setPosition(startX + 8, startY + 7);

			startX += propGapX;

			// The wrap test runs after the current tile is placed, so it only moves the next one.
			if (startX > 400) {
				startY -= 100;
				startX = originX;
			}

			// toolBG is added before the icon, so the icon is drawn on top of it.
			addActor(simpleActor);
			addActor(prop);
		}

		float baseCurrencyY = 550;
		float xGap = 120;
		float baseCurrencyX = 180;
		SimpleActor bigShell = new SimpleActor(textureAtlas.findRegion("shell"));
		bigShell.setPosition(baseCurrencyX, baseCurrencyY);
		addActor(bigShell);

		SimpleActor bigPearl = new SimpleActor(textureAtlas.findRegion("perl"));
		bigPearl.setPosition(baseCurrencyX + xGap, baseCurrencyY);
		addActor(bigPearl);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		// Label grid starts at x 126, 71 right of the first icon, with the same 90 step: 126, 216,
		// 306, 396, then 486 wraps. Since 396 is not above 400, four labels share a row, as the
		// icons do; label rows drop 90 rather than 100.
		originX = 126;
		startX = originX;
		startY = 595;

		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
		int[] propNumber = ShopUtils.bigSalePackagePropNumber;

		for (int i = 0; i != propNumber.length; i++) {
			Label propNumberLabel = new Label("X " + propNumber[i], labelStyle);
			propNumberLabel.setPosition(startX, startY);
			propNumberLabel.setFontScale(0.5f);

			startX += propGapX;
			if (startX > 400) {
				startY -= 90;
				startX = originX;
			}

			addActor(propNumberLabel);
		}

		baseCurrencyX = 220;
		// Puts the amount labels at y 542, 8 below the icons at 550, and 40 further right: shell
		// amount at x 220, pearl at 340.
		baseCurrencyY -= 8;

		Label shellNumberLabel = new Label("X 1500", labelStyle);
		shellNumberLabel.setFontScale(0.6f);
		shellNumberLabel.setPosition(baseCurrencyX, baseCurrencyY);

		Label pearlNumberLabel = new Label("X 30", labelStyle);
		pearlNumberLabel.setFontScale(0.6f);
		pearlNumberLabel.setPosition(baseCurrencyX + xGap, baseCurrencyY);

		addActor(shellNumberLabel);
		addActor(pearlNumberLabel);

		// The price text is fixed here and is not derived from the ShopUtils arrays.
		Label originalTotalCost = new Label("原价:￥28", labelStyle);
		originalTotalCost.setPosition(100, 400);
		originalTotalCost.setFontScale(0.7f);
		addActor(originalTotalCost);

		// Added after the price label, so it is drawn over it.
		SimpleActor line = new SimpleActor(
				levelUIBGAtlas.findRegion("whiteLine"));
		line.setPosition(73, 420);
		addActor(line);

		SimpleActor newCostSign = new SimpleActor(
				levelUIBGAtlas.findRegion("now"));
		newCostSign.setPosition(79, 325);
		addActor(newCostSign);

		SimpleActor newCost = new SimpleActor(
				levelUIBGAtlas.findRegion("RMB20"));
		newCost.setPosition(170, 310);
		addActor(newCost);

		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;

		mBuyButton = new SimpleButton(buttonTextureAtlas, "buyDown", "buyUp");
		mBuyButton.setPosition(100, 230);
		addActor(mBuyButton);

		// Runs after setPosition, so the x it sets replaces the 100 and only the y of 230 is kept.
		UIUtils.setXInMiddle(mBuyButton, this);

	}

	private void initListeners() {
		mBuyButton.addListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// The dialog closes in the same click, right after the purchase call returns.
				DoodleGame.getInstance().purchase(5);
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
		// All three package dialogs return this same name.
		return "LimitedTimeOfferDialogCountDown";
	}

}
