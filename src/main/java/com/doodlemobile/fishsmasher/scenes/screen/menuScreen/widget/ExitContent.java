/*
 * Shows an exit confirmation dialog made of a mask, a title and yes/no buttons, fading it in when
 * shown. showAd picks one of two layouts: title high and buttons low when an ad is shown, or both
 * near the middle without one. closeSmallExitAd moves the widgets back to the no-ad layout. Hiding
 * the dialog also closes the small exit ad. Yes asks BillingPlatform to exit and falls back to
 * Gdx.app.exit; No closes the dialog.
 */
package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.gamecenter.billing.BillingPlatform;

public class ExitContent extends AbstractContent {

	private Actor mYes;
	private Actor mNo;
	private Actor mTitle;
	
	public ExitContent(AbstractFishSmasherStage content) {
		// Delegates with background style 0 and no close button; initUI must run before
		// initListeners because the listeners attach to mYes and mNo created there.
		this(content, 0,false);
		initUI();
		initListeners();
	}
	
	private ExitContent(AbstractFishSmasherStage content, int drawBgStyle,boolean haveCloseBtn) {
		super(content, drawBgStyle,haveCloseBtn);
	}

	@Override
	public void show(){
		setVisible(true);
		setPosition(0f,50f);
		// Starts fully transparent, then fades to opaque over 0.4 s; clearActions first drops any
		// fade still running from an earlier show.
		setColor(1f, 1f, 1f, 0f);
		clearActions();
		addAction(Actions.fadeIn(0.4f));
	}
	
	private void initUI(){
		// The mask is added first so it draws beneath the title and buttons.
		addActor(new Mask());
		TextureAtlas menuAtlas = GameSource.getInstance().memuAtlas;
		mTitle = new SimpleActor(menuAtlas.findRegion("exit_title"));
		addActor(mTitle);
		mYes = new SimpleButton(menuAtlas, "exit_yesDown", "exit_yesUp");
		mNo = new SimpleButton(menuAtlas, "exit_noDown", "exit_noUp");
		addActor(mYes);
		addActor(mNo);
		UIUtils.setXInMiddle(mTitle, this);
		// Only X is fixed here; Y is set later by showAd or closeSmallExitAd.
		mYes.setX(90);
		mNo.setX(300);
	}
	
	@Override
	public void hide(boolean immedate){
		super.hide(immedate);
		DoodleGame.getInstance().closeFullScreenSmallExit();
	}
	
	public void showAd(boolean showed){
		// Clear pending moves so a moveTo queued by closeSmallExitAd cannot override the Y values
		// set below.
		mTitle.clearActions();
		mYes.clearActions();
		mNo.clearActions();
		if(showed){
			mTitle.setY(640);
			mYes.setY(30);
			mNo.setY(30);
			DoodleGame.getInstance().showFullScreenSmallScreenExitAd();
		} else {
			mTitle.setY(430);
			mYes.setY(300);
			mNo.setY(300);
		}
	}
	
	public void closeSmallExitAd(){
		mTitle.clearActions();
		mYes.clearActions();
		mNo.clearActions();
		// moveTo is given no duration, so each widget jumps to the no-ad position (title 430,
		// buttons 300) on its next act, keeping its current X.
		mTitle.addAction(Actions.moveTo(mTitle.getX(), 430));
		mYes.addAction(Actions.moveTo(mYes.getX(), 300));
		mNo.addAction(Actions.moveTo(mNo.getX(), 300));
	}
	
	private void initListeners(){
		mYes.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The platform exit is tried first, and the app exits directly only when that call
				// returns false.
				if(!BillingPlatform.getInstance().exit())
					Gdx.app.exit();
				super.clicked(event, x, y);
			}
		});
		
		mNo.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				close();
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public String getDialogName() {
		return "ExitContent";
	}
}
