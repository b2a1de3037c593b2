/*
 * Stacks modal hint dialogs over the game screen. Each show method creates its dialog once and
 * reuses it, then passes it to onShow. onShow adds the dialog to the stage, pushes it on the
 * history, shows it and hides the previous current dialog. hide pops the current dialog and shows
 * the one beneath it again; when the history runs empty it hands control back to the game through
 * showGame. Back and Escape close the current dialog, or open the quit dialog when a failure hint
 * or no dialog is showing.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.level.shop.DefaultPurchaseScroll;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.GameSetting;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.hint.CuttlefishFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.OutOfMovesFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.PurchaseProp;
import com.doodlemobile.fishsmasher.scenes.hint.QuitHiddenLevel;
import com.doodlemobile.fishsmasher.scenes.hint.QuitLevel;
import com.doodlemobile.fishsmasher.scenes.hint.SharkFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.hint.TorpedoSelfExplosionFailureHint;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class HintStage extends AbstractFishSmasherStage {

	private static HintStage INSTANCE;

	public HintStage(GameScreen gameScreen) {
		super();
		mGameScreen = gameScreen;
		// Each construction replaces the static instance, so getInstance returns the most recently
		// built stage.
		INSTANCE = this;
	}

	public static HintStage getInstance() {
		if (INSTANCE != null)
			return INSTANCE;
		else {
			// With no instance the app is asked to exit and null is returned, so callers get null
			// here.
			Gdx.app.exit();
			return null;
		}
	}
	private GameScreen mGameScreen;
	
	private PurchaseProp mPurchaseProp;
	private OutOfMovesFailureHint mOutOfMoves;
	private AbstractContent mShop;
	private SharkFailureHint mSharkEatLittleFishHint;
	private TorpedoExplosionFailureHint mTorpedoExplosion;
	private TorpedoSelfExplosionFailureHint mTorpedoExplosionSelfFailureHint;
	private CuttlefishFailureHint mCuttlefishFailureHint;
	private AbstractContent mSetting;
	private QuitLevel mQuitLevel;
	private QuitHiddenLevel mQuitHiddenLevel;
	/**
	 * Stack of shown dialogs whose top matches mCurrentInterDialog while one is open. For example,
	 * showing A then B gives [A, B]. hide(B) pops B, then pops A and re-shows it, which gives [A].
	 * hide(A) leaves [] and returns to the game.
	 */
	private Array<InterDialog> mHistory = new Array<InterDialog>();
	private InterDialog mCurrentInterDialog;

	public void showPurchasePerl() {
		if (mShop == null) {
			DefaultPurchaseScroll shop = new DefaultPurchaseScroll(this);
			// The tab is set only when the shop is created; later calls reuse the same object
			// unchanged.
			shop.setTab(1);
			mShop = shop;
		}
		onShow((InterDialog) mShop);
	}
	
	public void showPurchaseProp(int type){
		if(mPurchaseProp == null)
			mPurchaseProp = new PurchaseProp(this);
		// The type is set on every call, so the reused dialog reflects the latest request.
		mPurchaseProp.setType(type);
		onShow(mPurchaseProp);
		
	}

	private void onShow(InterDialog dialog) {
		// scene2d's addActor moves an actor that is already on the stage to the end of the root,
		// so the dialog draws on top.
		this.addActor((Actor) dialog);
		mHistory.add(dialog);
		dialog.show();
		// Showing the dialog that is already current pushes it a second time and does not hide it.
		if (mCurrentInterDialog != null && mCurrentInterDialog != dialog)
			mCurrentInterDialog.hide(true);
		mCurrentInterDialog = dialog;
	}

	public void showOutOfMoves() {
		if (mOutOfMoves == null)
			mOutOfMoves = new OutOfMovesFailureHint(this);
		onShow(mOutOfMoves);
	}
	
	public void showTorpedoExplosion(){
		if (mTorpedoExplosion == null)
			mTorpedoExplosion = new TorpedoExplosionFailureHint(this);
		onShow(mTorpedoExplosion);
	}
	
	public void showTorpedoSelfExplosion(){
		if (mTorpedoExplosionSelfFailureHint == null)
			mTorpedoExplosionSelfFailureHint = new TorpedoSelfExplosionFailureHint(this);
		onShow(mTorpedoExplosionSelfFailureHint);
	}
	
	public void showSharkEatLittleFish() {
		if (mSharkEatLittleFishHint == null)
			mSharkEatLittleFishHint = new SharkFailureHint(this);
		onShow(mSharkEatLittleFishHint);
	}
	
	public void showCuttlefishFailure() {
		if (mCuttlefishFailureHint == null)
			mCuttlefishFailureHint = new CuttlefishFailureHint(this);
		onShow(mCuttlefishFailureHint);
	}

	public void showSetting() {
		if (mSetting == null)
			mSetting = new GameSetting(this);
		onShow((InterDialog) mSetting);
	}
	
	public void showQuitLevel() {
		// Mining mode uses its own quit dialog; every other mode shares QuitLevel.
		if(ArcadeState.mode == Rules.Mode.Mining){
			if(null == mQuitHiddenLevel)
				mQuitHiddenLevel = new QuitHiddenLevel(this);
			onShow(mQuitHiddenLevel);
		}else{
			if (mQuitLevel == null)
				mQuitLevel = new QuitLevel(this);
			onShow(mQuitLevel);
		}
	}

	@Override
	public void hide(AbstractContent widget) {
		if (widget != null) {
			// Content that is not an InterDialog is ignored.
			if (widget instanceof InterDialog)
				hide((InterDialog) widget);
		}
	}

	@Override
	public void hide(InterDialog dialog) {
		if (dialog != null) {
			dialog.hide(true);
			// The history is popped only when the hidden dialog is current; otherwise the top
			// entry is popped and re-shown below, so its count stays the same.
			if (mCurrentInterDialog == dialog) {
				mHistory.pop();
				mCurrentInterDialog = null;
			}
			if (mHistory.size > 0) {
				InterDialog inter = mHistory.pop();
				onShow(inter);
			}
			// After a re-show the history holds at least one entry, so showGame runs only when
			// nothing was left to re-show.
			if(mHistory.size <=0){
				mGameScreen.showGame(); 
			}
		}
	}

	public void reset() {
		// Hides every dialog and empties the history but does not call showGame.
		for (InterDialog id : mHistory) {
			id.hide(true);
		}
		mHistory.clear();
		mCurrentInterDialog = null;
	}

	public void dealWithOutOfMoves() {
		if (mOutOfMoves != null)
			mOutOfMoves.deal();
	}

	public void dealWithTorpedoExplosion() {
		// Each torpedo hint is dealt with only while it is the current dialog, unlike
		// dealWithOutOfMoves and dealWithCuttlefish, which act whenever the dialog exists.
		if (mTorpedoExplosion != null && mTorpedoExplosion == mCurrentInterDialog)
			mTorpedoExplosion.deal();
		if (mTorpedoExplosionSelfFailureHint != null && mTorpedoExplosionSelfFailureHint == mCurrentInterDialog)
			mTorpedoExplosionSelfFailureHint.deal();
	}
	
	public void dealWithCuttlefish(){
		if(mCuttlefishFailureHint != null)
			mCuttlefishFailureHint.deal();
	}

	public void dealWithLittleFish() {
		if (mSharkEatLittleFishHint != null && mSharkEatLittleFishHint == mCurrentInterDialog)
			mSharkEatLittleFishHint.deal();
		if (mCuttlefishFailureHint != null && mCuttlefishFailureHint == mCurrentInterDialog)
			mCuttlefishFailureHint.deal();
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Back and Escape are always reported as handled; other keys go to the normal stage
		// handling.
		boolean b = true;
		switch (keyCode) {
		case Input.Keys.ESCAPE:
		case Input.Keys.BACK:
			// Failure hints are not closed by the back key; the quit dialog opens on top of them
			// instead.
			if (mCurrentInterDialog != null
					&& mCurrentInterDialog != mOutOfMoves
					&& mCurrentInterDialog != mSharkEatLittleFishHint
					&& mCurrentInterDialog != mCuttlefishFailureHint
					&&mCurrentInterDialog != mTorpedoExplosion
					&&mCurrentInterDialog != mTorpedoExplosionSelfFailureHint) {
				hide(mCurrentInterDialog);
			} else {
				showQuitLevel() ;
			}
			break;
		default:
			b = super.keyDown(keyCode);
			break;
		}
		return b;
	}

}
