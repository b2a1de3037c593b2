/*
 * Settings dialog for the level screen that adds a fish decoration, a function background and two
 * buttons, one calling DoodleGame.rate and one calling DoodleGame.startMoreGame.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class LevelSetting extends AbstractSetting{

	private Actor mRate;
	private Actor mMoreGame;
	
	public LevelSetting(AbstractFishSmasherStage content) {
		super(content);
		initUI();
		initListeners();
	}

	@Override
	public void setTitle() {
		TextureAtlas levelUIBGAtlas = GameSource.getInstance().levelUIBGAtlas;
		SimpleActor littleFish = new SimpleActor(levelUIBGAtlas.findRegion("setting_littleFish"));
		littleFish.setPosition(75, 580);
		addActor(littleFish);
		
		SimpleActor functionBG = new SimpleActor(levelUIBGAtlas.findRegion("setting_functionBG"));
		functionBG.setPosition((getWidth()-functionBG.getWidth())/2, 480);
		addActor(functionBG);
	}
	
	/**
	 * The rate button is centred with UIUtils at y 365, and the more-games button is centred by
	 * hand 95 px lower, at y 270.
	 */
	private void initUI(){
		TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
		mRate = new SimpleButton(buttonAtlas, "setting_rateDown", "setting_rateUp");
		UIUtils.setXInMiddle(mRate, this);
		mRate.setY(365);
		addActor(mRate);
		
		mMoreGame = new SimpleButton(buttonAtlas, "setting_moregameDown", "setting_moregameUp");
		mMoreGame.setPosition((getWidth()-mMoreGame.getWidth())/2, 365-95);
		addActor(mMoreGame);
	}
	
	private void initListeners(){
		// Each listener runs its game action first, then passes the event to
		// FishSmasherClickListener.clicked.
		mRate.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().rate();
				super.clicked(event, x, y);
			}
		});
		
		mMoreGame.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().startMoreGame();
				super.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public SoundSource.MusicType getMusicType() {
		return SoundSource.MusicType.SeaWorld;
	}

	@Override
	public String getDialogName() {
		return "LevelSetting";
	}
}
