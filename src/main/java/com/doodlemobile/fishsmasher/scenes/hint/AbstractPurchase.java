/*
 * Extends the warning dialog into a shop prompt for a single prop. It has a dark band, a buy
 * button and a close button. The subclass supplies the prop type, the pearl cost and how many
 * props to grant. A purchase spends pearls, adds the props, returns to the game and closes; if the
 * pearls cannot be spent, the pearl shop is opened and this dialog stays where it is.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public abstract class AbstractPurchase extends AbstractWarning {
	private Actor mBuyButton;
	private Actor mCloseButton;

	public AbstractPurchase(AbstractFishSmasherStage stage) {
		super(stage);
		initUI();
		// Must follow initUI(), because listeners can only be attached once the buttons exist.
		initListeners();
	}

	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;

		// 背景
		Image backkkground = new Image(textureAtlas.findRegion("blank"));
		backkkground.setColor(0, 0, 0, 0.6f);
		// The band covers y from 300 to 550 inside the 480 by 800 group; the buy and close buttons
		// are placed inside it.
		backkkground.setSize(480, 250);
		backkkground.setY(300);
		addActor(backkkground);

		// 买按钮
		TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
		mBuyButton = new SimpleButton(buttonTextureAtlas, "buySmallDown",
				"buySmallUp");
		mBuyButton.setPosition(280, 370);
		addActor(mBuyButton);

		// 退出按钮
		mCloseButton = new SimpleButton(buttonTextureAtlas, "exitDown",
				"exitUp");
		mCloseButton.setPosition(427, 510);
		addActor(mCloseButton);
	}

	private void initListeners() {
		mBuyButton.addListener(new Listener());
		mCloseButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
				super.clicked(event, x, y);
			}
		});
	}

	private class Listener extends FishSmasherClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// cost(), type() and number() are read on each click rather than at construction, so a
			// subclass can change them while the dialog is alive.
			int cost = cost();
			// The props are added only when the pearls were actually consumed; on a failed spend
			// nothing is granted.
			if (PersistenceHelper.ShopPersistenceHelper.consumePerl(cost)) {
				// 购买成功
				PersistenceHelper.ShopPersistenceHelper.addProp(type(), number());
				GameScreen.sGameScreen.showGame();
				close();
			} else {
				GameScreen.sGameScreen.showPurchasePerl();
			}
			super.clicked(event, x, y);
		}
	}

	public abstract int type();

	public abstract int cost();

	public abstract int number();
	
	@Override
	public void deal() {
	}
}
