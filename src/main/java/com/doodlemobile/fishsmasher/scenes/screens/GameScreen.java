/*
 * Singleton screen that layers stages during a level, with the board stage always drawn first and
 * at most one overlay above it, either a hint dialog or the guide. Every show method goes through
 * the private show(Stage), which rebuilds the visible list, turns the board's hinter on or off and
 * sends input to the chosen stage. render clears to black, then acts and draws each visible stage
 * in list order. Win and fail results leave for the level screen.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.GuideStage;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;

public class GameScreen implements Screen , InputProcessor {
	/**
	 * Built eagerly with the class, so the game and hint stages exist before any level starts; the
	 * guide stage is created only on first use in showGuideStage.
	 */
	public static final GameScreen sGameScreen = new GameScreen();
	private GameStage mGameStage = new GameStage(this);
	private HintStage mHintStage  = new HintStage(this);
	private GuideStage mGuideStage;

	/**
	 * Stages drawn each frame, bottom to top; after show(Stage) index 0 is always the game stage.
	 */
	private Array<Stage> mVisibleStage = new Array<Stage>(2);

	private GameScreen(){
	}

	/**
	 * Hint state is reset before the board loads the level, and the guide is shown last so it sits
	 * on top and takes input.
	 */
	public void start(int level){
		mHintStage.reset();
		mGameStage.start(level);
		showGuideStage();
	}

	public void showOutOfMoves(){
		show(mHintStage);
		mHintStage.showOutOfMoves();
	}

	public void showTorpedoExplosionFailure(){
		show(mHintStage);
		mHintStage.showTorpedoExplosion();
	}

	public void showTorpedoSelfExplosionFailure(){
		show(mHintStage);
		mHintStage.showTorpedoSelfExplosion();
	}

	public void showSharkFailure(){
		show(mHintStage);
		mHintStage.showSharkEatLittleFish();
	}

	public void showCuttlefishFailure(){
		show(mHintStage);
		mHintStage.showCuttlefishFailure();
	}

	public void showSetting(){
		show(mHintStage);
		mHintStage.showSetting();
	}

	public void showGuideStage() {
		if (mGuideStage == null){
			mGuideStage = new GuideStage(this);
		}
		show(mGuideStage);
		mGuideStage.start();
	}

	public void showWin() {
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Complete);
	}

	public void showFailed() {
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Failed);
	}
	public void showFailNoStar(){
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.FailNoStar);
	}
	public void hideGuideStage() {
		mVisibleStage.removeValue(mGuideStage, true);
	}

	public void showGame() {
		show(mGameStage);
	}

	public void showPurchasePerl() {
		show(mHintStage);
		mHintStage.showPurchasePerl();
	}

	public void showPurchaseProp(int propType) {
		show(mHintStage);
		mHintStage.showPurchaseProp(propType);
	}

	public void hide(Stage s) {
		mVisibleStage.removeValue(mHintStage, true);
	}

	/**
	 * Clearing first drops any previous overlay: show(mHintStage) leaves [game, hint] with the
	 * hinter disabled, while show(mGameStage) leaves only [game] and re-enables it. Input always
	 * goes to s, the top stage.
	 */
	private void show(Stage s) {
		mVisibleStage.clear();
		mVisibleStage.add(mGameStage);
		if (s != mGameStage) {
			mVisibleStage.add(s);
			if (mGameStage != null) {
				mGameStage.setHinterEnable(false);
			}
		} else {
			if (mGameStage != null) {
				mGameStage.setHinterEnable(true);
			}
		}
		Gdx.input.setInputProcessor(s);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		for (Stage s : mVisibleStage) {
			s.act();
			s.draw();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		// Returning to this screen gives input back to the top stage; while the list is still
		// empty no processor is set here.
		if (mVisibleStage.size > 0) {
			Gdx.input.setInputProcessor(mVisibleStage.peek());
		}

		DoodleGame.getInstance().closeFeatureView();
		DoodleGame.getInstance().closeFullScreenSmall();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		mGameStage.dispose();
		mHintStage.dispose();
		// The guide stage exists only after showGuideStage has run once.
		if (mGuideStage != null) {
			mGuideStage.dispose();
		}
	}

	/**
	 * The back key opens the quit-level dialog over the board rather than leaving directly.
	 */
	public void onBack() {
		show(mHintStage);
		mHintStage.showQuitLevel();
	}

	/**
	 * These callbacks all report input as unhandled, because input is routed to stages through
	 * Gdx.input.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
