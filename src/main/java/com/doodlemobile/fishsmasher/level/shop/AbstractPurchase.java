/*
 * Builds a six-row shop panel from a column of grid backgrounds, one buy button per row and
 * optional bonus badges beside rows. Callers attach click handlers with setPurchaseListeners and
 * badges with addBonus, and index 0 is the top row in both. The nested Bonus group draws a badge
 * texture and lays out a plus sign and digit images built from the formatted number.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

public class AbstractPurchase extends MyGroup {
	/**
	 * Vertical step between rows. AbstractPurchaseScroll also uses it to place the currency
	 * animation for a bought row.
	 */
	public static final float SINGLEGAP = 95;
	
	private Actor[] mPurchase = new Actor[6];
	
	public AbstractPurchase(){
		initUI();
	}
	
	private void initUI(){
		float unitD = SINGLEGAP;
		float shopGridBGY = 0;
		int i;
		for(i = 0; i != 6; ++i){
			SimpleActor shopGrid = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("shop_gridBG"));
			shopGrid.setPosition(0, shopGridBGY);
			addActor(shopGrid);
			shopGridBGY += unitD;
		}
		
		float purchaseY = 490;
		Button purchaseBtn;
		// Buttons run downward from 490 (490, 395, … 15), while backgrounds run upward from 0 (0,
		// 95, … 475), so button 0 lands on the top background.
		for(i = 0; i != mPurchase.length; ++i){
			purchaseBtn = new SimpleButton(GameSource.getInstance().buttonAtlas, "buySmallDown", "buySmallUp");
			purchaseBtn.setPosition(220, purchaseY);
			purchaseY -= SINGLEGAP;
			addActor(purchaseBtn);
			mPurchase[i] = purchaseBtn;
		}
	}
	
	public void setPurchaseListeners(EventListener[] listeners){
		// Only the shorter of the two arrays is walked, so extra listeners are ignored and extra
		// buttons get no handler.
		for(int i = 0, maxLength = Math.min(listeners.length, mPurchase.length); i != maxLength; ++i){
			mPurchase[i].addListener(listeners[i]);
		}
	}
	
	public void addBonus(int[] bonus){
		float baseY = 498;
		// Badge i uses the same y step as button i, starting at 498. Entries of zero or less add
		// no badge but still advance y, so later badges stay on their own rows.
		for(int i = 0; i != bonus.length; ++i){
			if(bonus[i] > 0){
				Bonus bonusActor = new Bonus();
				bonusActor.setNumber(bonus[i]);
				bonusActor.setPosition(0, baseY);
				this.addActor(bonusActor);
			}
			baseY -= SINGLEGAP;
		}
	}
	
	public void buyCallBack(int index){
		
	}
	
	public static class Bonus extends MyGroup{
		private TextureRegion mBackground;
		private Actor mAdd;
		
		public Bonus(){
			initUI();
		}

		public void setNumber(int number) {
			composeNumber(number);
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// The background is drawn at the group's position before super.draw, so the plus sign
			// and digits sit on top of it.
			batch.draw(mBackground, this.getX(), this.getY());
			super.draw(batch, parentAlpha);
		}
		
		private void initUI(){
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			mBackground = textureAtlas.findRegion("shop_bonus");
			mAdd = new SimpleActor(textureAtlas.findRegion("shop_add"));
		}
		
		private void composeNumber(int number){
			// Clearing first lets setNumber run again without stacking old digits, and mAdd is
			// then re-added as the first child.
			this.clear();
			String numStr = FishSmasherMathUtils.currencyBonusStr(number);
			char[] numChars = numStr.toCharArray();
			String num = "shop_num";
			Actor numActor;
			float x, y, width = 0, dx = 8.5f, dy = 8.5f;
			addActor(mAdd);

			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			int i;
			for(i = 0; i != numChars.length; ++i){
				// Adds one image per character of the formatted string, looked up as "shop_num"
				// followed by that character.
				SimpleActor image = new SimpleActor(textureAtlas.findRegion(num + numChars[i]));
				width += image.getWidth();
				addActor(image);
			}
			width += mAdd.getWidth();
			int length = this.getChildren().size;
			// The child count above includes mAdd. Example: a 100-wide background and 60 of
			// content give x 10 and y 28, and each child steps 8.5 right and up, giving (10, 28),
			// (18.5, 36.5), (27, 45).
			x = (mBackground.getRegionWidth() - width) / 4;
			y = x + 18;
			for(i = 0; i != length; ++i){
				numActor = (Actor) getChildren().get(i);
				numActor.setPosition(x, y);
				x += dx;
				y += dy;
			}
		}
	}
}
