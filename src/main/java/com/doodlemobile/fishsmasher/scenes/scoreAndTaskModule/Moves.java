/*
 * Shows the remaining move count over layered background images, and swaps the upper layer as
 * moves run low. It also has a pulsing copy of the count and a popup for extra moves. setMoves is
 * called at level start: it writes the count and, if pre-game purchased moves exist, plays the
 * popup plus a timed three-step sequence. That sequence shows the pulsing label, adds the
 * purchased moves to the shared ArcadeState.remainingMoves, then hides the label. decreaseMove
 * spends one move from that same shared counter and records the move.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Moves extends MyGroup {
	private TextureRegion mMovesLayer;
	private TextureRegion mMovesTag;
	private Label mLeftMoves;
	private TextureRegion mMovesUpperLayer;
	/**
	 * Shown only until setMoves or decreaseMove replaces it with the shared ArcadeState count.
	 */
	private int leftMoves = 20;
	/**
	 * Assigned only in resetMoves; decreaseMove falls back to it whenever the low-moves image does
	 * not apply.
	 */
	private TextureRegion mMovesNormalBG;
	private BonusEffect mBonusEffect;
	private Image mAddFive;
	/**
	 * The same three step instances are reused by playAddFive and playAddFiveMovesViaProp each
	 * time their sequence is built.
	 */
	private PlayAddFiveAction mPlayAddFiveAction = new PlayAddFiveAction();
	private PlayAddFiveMiddleAction mPlayAddFiveMiddleAction = new PlayAddFiveMiddleAction();
	private PlayAddFiveEndAction mPlayAddFiveEndAction = new PlayAddFiveEndAction();
	public Moves() {
		TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
		mMovesLayer = gameUIAtlas.findRegion("moveLayer");
		mMovesUpperLayer = gameUIAtlas.findRegion(GameSourceStrings.moveBG[0]);
		mMovesTag = gameUIAtlas.findRegion("moves");

		BitmapFont fontScore = GameSource.getInstance().gameBitmapFont;
		Label.LabelStyle style = new Label.LabelStyle(fontScore, Color.WHITE);
		mLeftMoves = new Label("" + leftMoves, style);
		// Given the same position, size and alignment as mLeftMoves, so when visible the pulsing
		// copy sits over the plain count.
		mBonusEffect = new BonusEffect("" + leftMoves, style);
		mBonusEffect.setAlignment(Align.center);
		mBonusEffect.setPosition(5, 29);
		mBonusEffect.setSize(100, 20);
		mBonusEffect.setColor(Color.WHITE);
		mLeftMoves.setSize(100, 20);
		mLeftMoves.setAlignment(Align.center);
		mLeftMoves.setPosition(5, 29);
		mLeftMoves.setPosition(5, 29);

		setSize(mMovesLayer.getRegionWidth(), mMovesLayer.getRegionHeight());
		addActor(mLeftMoves);
		addActor(mBonusEffect);
		mBonusEffect.setVisible(false);

		mAddFive = new Image(GameSource.getInstance().levelUIAtlas.findRegion("5 Extra Moves"));
		mAddFive.setVisible(false);
		mAddFive.setTouchable(Touchable.disabled);
		addActor(mAddFive);
	}
	


	/**
	 * Draws the three panel regions at fixed offsets from this group's position, then the children
	 * (count labels and popup) on top of them.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();

		batch.setColor(Color.WHITE);
		batch.draw(mMovesLayer, x, y);
		batch.draw(mMovesUpperLayer, 22 + x , 13 + y);
		batch.draw(mMovesTag, 30 + x, 53 + y);
		super.draw(batch, parentAlpha);
	}

	/**
	 * 开始游戏时的设置
	 */
	public void setMoves(int moves) {
		leftMoves = moves;
		resetMoves();
		
		// The popup and the delayed add only run when moves were bought before the game; otherwise
		// any popup left from an earlier level is hidden.
		if(PreGamePurchasedProp.getInstance().addMoves > 0){
			playAddFive();
		}else{
			mAddFive.setVisible(false);
		}
		
	}

	public void playAddFive(){
		mAddFive.setVisible(true);
		mAddFive.setPosition(-220, -150);
		mAddFive.setScale(0.4f);
		// Clearing first keeps an earlier, unfinished popup sequence from fighting the new scale
		// and move.
		mAddFive.clearActions();
		
		// Grows from 0.4 to full size in 0.3 s, holds for 1.5 s, then shrinks to zero while flying
		// to (110, 65) in 0.5 s, and finally hides.
		mAddFive.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f),  Actions.delay(1.5f),
				Actions.parallel(Actions.scaleTo(0, 0, 0.5f), Actions.moveTo(110f, 65f, 0.5f)), Actions.visible(false)));
		this.clearActions();
		// The counter steps wait 2 s, about when the popup is finishing its flight, with 0.6 s
		// between them; clearing this group's actions first stops a second call from queuing the
		// add twice.
		this.addAction(Actions.delay(2f, Actions.sequence(mPlayAddFiveAction,
				Actions.delay(0.6f),
				mPlayAddFiveMiddleAction,
				Actions.delay(0.6f),
				mPlayAddFiveEndAction)));
	
	}
	
	/**
	 * Same popup and counter sequence as playAddFive, but the popup starts at (-170, -400) and
	 * flies to (90, 80).
	 */
	public void playAddFiveMovesViaProp(){
		mAddFive.setVisible(true);
		mAddFive.setPosition(-170, -400);
		mAddFive.setScale(0.4f);
		mAddFive.clearActions();
		
		mAddFive.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f),  Actions.delay(1.5f),
				Actions.parallel(Actions.scaleTo(0, 0, 0.5f), Actions.moveTo(90F, 80, 0.5f)), Actions.visible(false)));
		this.clearActions();
		this.addAction(Actions.delay(2f, Actions.sequence(mPlayAddFiveAction,
				Actions.delay(0.6f),
				mPlayAddFiveMiddleAction,
				Actions.delay(0.6f),
				mPlayAddFiveEndAction)));
	}
	
	private class PlayAddFiveAction extends OnceAction{

		@Override
		public void act() {
			mBonusEffect.setVisible(true);
		}
	}
	
	private class PlayAddFiveMiddleAction extends OnceAction{

		@Override
		public void act() {
			// Adds the purchased move count to the shared counter, and leftMoves mirrors the new
			// total.
			ArcadeState.remainingMoves += PreGamePurchasedProp.getInstance().addMoves;
			leftMoves = ArcadeState.remainingMoves;

			mBonusEffect.setText(mLeftMoves.getText());
			
			resetMoves();
		}
		
	}
	
	private class PlayAddFiveEndAction extends OnceAction{
		@Override
		public void act() {
			mBonusEffect.setVisible(false);
		}
	}
	
	/**
	 * Puts back the normal upper image (moveBG[0]), caching it for decreaseMove, and writes
	 * leftMoves into the label.
	 */
	private void resetMoves(){
		TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;	
		mMovesNormalBG = gameUIAtlas.findRegion(GameSourceStrings.moveBG[0]);
		
		mLeftMoves.setText("" + leftMoves);
		mMovesUpperLayer = mMovesNormalBG;
	}

	/**
	 * With 11 to 0 moves left, outside Mining mode, the upper image is moveBG[11 - leftMoves]: 11
	 * left gives moveBG[0], 5 gives moveBG[6], 0 gives moveBG[11]. Any other count, or Mining
	 * mode, uses the normal image.
	 */
	public void decreaseMove(boolean isBonus) {
		ArcadeState.remainingMoves--;
		ArcadeState.MoveRecord.getInstance().increment();
		leftMoves = ArcadeState.remainingMoves;

		if (ArcadeState.mode != Rules.Mode.Mining)
		{
			if (leftMoves <= 11 && leftMoves >=0)
			{
				TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
				mMovesUpperLayer = gameUIAtlas.findRegion(GameSourceStrings.moveBG[11 - leftMoves]);
			}
			else
				mMovesUpperLayer = mMovesNormalBG;
		}
		else
			mMovesUpperLayer = mMovesNormalBG;

		// A negative count is never written, so the label keeps the last value that was zero or
		// above.
		if (leftMoves >= 0)
			mLeftMoves.setText("" + leftMoves);

		// During bonus time the pulsing copy shows the new count; otherwise it is hidden.
		if(isBonus){
			mBonusEffect.setText(mLeftMoves.getText());
			mBonusEffect.setVisible(true);
		}else{
			mBonusEffect.setVisible(false);
		}

		// Once moves reach zero the pulsing copy is hidden even in bonus time.
		if(leftMoves <= 0){
			mBonusEffect.setVisible(false);
		}
	}
	
	
	/**
	 * Each draw advances time by the frame delta and scales both size and alpha by |sin(time / 0.5
	 * s * 360°)|. Size ranges from 0.8 to 1.8 and alpha from 0.1 to 0.7, peaking every 0.25 s. For
	 * example, at time 0.125 the angle is 90°, giving a scale of 1.8 and an alpha of 0.7.
	 */
	private static class BonusEffect extends Label{
		
		private static final float sAlphaAmplitude_base = 0.1f;
		private static final float sAlphaAmplitude = 0.6f;
		private static final float sSizeAmplitude_base = 0.8f;
		private static final float sSizeAmplitude = 1f;
		private static final float sCycleTime = 0.5f;
		private float time;

		public BonusEffect(CharSequence text, LabelStyle style) {
			super(text, style);
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			time += Gdx.graphics.getDeltaTime();
			float size = sSizeAmplitude_base + sSizeAmplitude * Math.abs(MathUtils.sinDeg(time / sCycleTime * 360));
			setFontScale(size);
			float alpha = sAlphaAmplitude_base + sAlphaAmplitude * Math.abs(MathUtils.sinDeg(time / sCycleTime * 360));
			setColor(1, 1, 1, alpha);
			super.draw(batch, parentAlpha);
		}
		
	}

}
