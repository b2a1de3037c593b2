/*
 * Builds the shop dialog: a title, a tab bar and two 400-wide purchase pages placed side by side
 * in one 800x600 group. A ScrollTabGroup clips that group to a 353-wide window and switches pages
 * with two tab icons and a selection marker. A header shows the saved shell and pearl totals, and
 * those labels are registered with ShopUtils so that update rewrites their text. The pages call
 * collectCurrency to play the reward animation for the row that was bought.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.CollectCurrency;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.CenterActor;
import com.doodlemobile.fishsmasher.scenes.widget.ScrollTabGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class AbstractPurchaseScroll extends AbstractContent {
	public static final int TAB_SHELL = 0, TAB_PEARL = 1;
	
	private ScrollTabGroup mScrollTabGroup;
	
	public AbstractPurchaseScroll(AbstractFishSmasherStage content) {
		super(content);
		initUI();
		showAd = false;
	}
	
	public Actor collectCurrency(TextureRegion currencyTextureRegion, int buyIndex, int number, float destX, float destY){
		CollectCurrency collectCurrency = CollectCurrency.create();
		// The last argument steps down from 550 by the row gap, so it follows the row of the
		// bought button: buyIndex 0 gives 550 and buyIndex 2 gives 360.
		collectCurrency.init(currencyTextureRegion, number, destX, destY, 550 - buyIndex * AbstractPurchase.SINGLEGAP);
		addActor(collectCurrency);
		return collectCurrency;
	}
	
	private void initUI(){
		//background
		setBackground(2);
		
		SimpleActor actor;
		
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		//title
		actor = new SimpleActor(textureAtlas.findRegion("shop_shop"));
		UIUtils.setXInMiddle(actor, this);
		actor.setY(690);
		this.addActor(actor);

		//tab background
		actor = new SimpleActor(textureAtlas.findRegion("shop_tabBG"));
		this.addActor(actor);
		UIUtils.setXInMiddle(actor, this);
		actor.setY(630);
		
		//content
		Group group = new Group();
		// Page i starts at x = 400 * i, so each page takes exactly one page width inside the
		// group.
		float x = 0, d = 400, basicWidth = 400;
		PurchaseShell purchaseShell = new PurchaseShell(this);
		purchaseShell.setX(x);
		purchaseShell.setSize(basicWidth, 600);
		x+=d;
		PurchasePerl purchasePerl = new PurchasePerl(this);
		purchasePerl.setX(x);
		purchasePerl.setSize(basicWidth, 600);
		x+=d;
		group.addActor(purchaseShell);
		group.addActor(purchasePerl);
		group.setSize(2 * basicWidth, 600);
		
		//tabs
		Actor[] mTabs = {
				new CenterActor(textureAtlas.findRegion("shop_shell")),
				new CenterActor(textureAtlas.findRegion("shop_perl"))
		};
		// The tab icons sit 263 apart, at x 74.5 and 337.5, in this dialog's coordinates rather
		// than the scroll group's.
		x = 74.5f;
		Actor actor1;
		for(int i = 0; i != mTabs.length; ++i){
			actor1 = mTabs[i];
			actor1.setPosition(x, 628.5f);
			actor1.setSize(68, 54);
			x += 263;
		}
		
		// The marker starts over tab 0 and is added after both tabs, so scene2d draws it on top of
		// them.
		actor1 = new SimpleActor(textureAtlas.findRegion("shop_selected"));
		this.addActor(mTabs[0]);
		this.addActor(mTabs[1]);
		actor1.setPosition(mTabs[0].getX(), mTabs[0].getY());
		this.addActor(actor1);
		
		mScrollTabGroup = new ScrollTabGroup(group, mTabs, actor1);
		mScrollTabGroup.setPosition(64, 50);
		// The 353-wide clip is narrower than a 400-wide page, so only the current page shows.
		mScrollTabGroup.setScissor(0, 0, 353, group.getHeight());
		
		addActor(mScrollTabGroup);
		
		initTotalCurrencyUI();
	}
	
	/**
	 * Shows an integer count pushed in through update. minus is ignored, so only update changes
	 * the text.
	 */
	private static class ValueLabel extends Label implements StateReceiver{
		public ValueLabel(CharSequence text, LabelStyle style) {
			super(text, style);
		}

		@Override
		public void update(int newData) {
			setText(String.valueOf(newData));
		}

		@Override
		public void minus(int minus) {
			
		}
		
	}
	
	private void initTotalCurrencyUI(){
		//ripple
		float height = 735;
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		SimpleActor background = new SimpleActor(textureAtlas.findRegion("shopRipple"));
		addActor(background);
		UIUtils.setXInMiddle(background, this);
		background.setY(height);
		
		//owns
		SimpleActor owns = new SimpleActor(textureAtlas.findRegion("owns"));
		addActor(owns);
		UIUtils.setXInMiddle(owns, this);
		owns.setY(height + 10);
		
		//shell small
		SimpleActor smallShell = new SimpleActor(textureAtlas.findRegion("shellSmall"));
		addActor(smallShell);
		smallShell.setPosition(105, height + 9);
		
		//perl small
		SimpleActor smallPerl = new SimpleActor(textureAtlas.findRegion("perlSmall"));
		addActor(smallPerl);
		smallPerl.setPosition(345, height + 8);
		
		// The totals are read once here for the starting text. Later changes reach the labels only
		// through the receivers registered below.
		Preferences preferences = PersistenceHelper.ShopPersistenceHelper.getPreference();
		int shellNumber = PersistenceHelper.ShopPersistenceHelper.getShellNumber(preferences);
		int perlNumber = PersistenceHelper.ShopPersistenceHelper.getPerlNumber(preferences);
		float fontScale = 0.5f;
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.BLUE);
		
		//shell number
		ValueLabel shellValueLabel = new ValueLabel(String.valueOf(shellNumber), labelStyle);
		addActor(shellValueLabel);
		shellValueLabel.setPosition(130, height + 18);
		shellValueLabel.setSize(100, 0);
		// Align 8 is left, so the shell count starts just right of its icon at x 105.
		shellValueLabel.setAlignment(8);
		shellValueLabel.setFontScale(fontScale);
		ShopUtils.addShellStateReceiver(shellValueLabel);
		

		//perl number
		ValueLabel perlValueLabel = new ValueLabel(String.valueOf(perlNumber), labelStyle);
		addActor(perlValueLabel);
		perlValueLabel.setPosition(245, height + 18);
		perlValueLabel.setSize(100, 0);
		// Align 16 is right, so the pearl count ends at x 345, where the pearl icon begins.
		perlValueLabel.setAlignment(16);
		perlValueLabel.setFontScale(fontScale);
		ShopUtils.addPerlStateReceiver(perlValueLabel);
	}
	
	/**
	 * Takes TAB_SHELL or TAB_PEARL and hands it to the scroll group.
	 */
	public void setTab(int tab){
		mScrollTabGroup.setTab(tab);
	}

	@Override
	public void deal() {

	}

	@Override
	public String getDialogName() {
		return "AbstractPurchaseScroll";
	}

}
