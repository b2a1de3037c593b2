/*
 * Runs the libGDX game, keeps the screens as lazily created singletons and switches between them.
 * It also decides whether the novice, play and big-sale packages apply at a level. It implements
 * the Doodle platform hooks, most of which are empty or return fixed values here. create registers
 * the static instance and shows the loading screen, and later calls reuse or build the level, menu
 * and game screens before setScreen. Each frame renders the active screen, then updates sound and
 * the GC helper. sCurrentScreen remembers the last screen that was not the loading screen when the
 * game pauses.
 */
package com.doodlemobile.fishsmasher.app;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.screens.LoadingScreen;
import com.doodlemobile.fishsmasher.scenes.screens.MenuScreen;
import com.doodlemobile.fishsmasher.states.DoodleState;
import com.doodlemobile.fishsmasher.states.FarmState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.platform.Doodle;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class DoodleGame extends Game implements Doodle{

	/**
	 * Set only in create; null until libGDX has called create.
	 */
	private static DoodleGame sGame;
	public static final DoodleState sDoodleState = new DoodleState();
	/**
	 * Written by pause with the screen that was active when the game paused, unless the loading
	 * screen was showing.
	 */
	public static Screen sCurrentScreen;
	private static GameScreen sGameScreen;
	public static LevelScreen sLevelScreen;
	public static LoadingScreen sLoadingScreen; 
	public OrthographicCamera  mCamera;
	private MenuScreen sMenuScreen;	
	public static FarmState farmState;
	private GCManagement mGCManagement;
	public ShapeRenderer mShapeRenderer;
	
	/**
	 * Before create has run, sGame is null, so an exit of the application is requested with any
	 * Throwable swallowed, and null is returned anyway.
	 */
	public static DoodleGame getInstance() {
		if (sGame == null) {
			try {
				Gdx.app.exit(); // null exception
			} catch(Throwable e) {
				
			}
		}
		return sGame;
	}
	@Override
	public void create() {
		// Registered first so code reached from the loading screen can already use getInstance.
		sGame = this;
		sLoadingScreen = new LoadingScreen();
		// Game.setScreen calls show on the loading screen at once, before mShapeRenderer, mCamera
		// and mGCManagement are assigned below, so anything read from them during that show is
		// still null.
		setScreen(sLoadingScreen);
		
		mShapeRenderer = new ShapeRenderer();
		
		mCamera = new OrthographicCamera();
		// A 480 by 800 viewport with y pointing up, since yDown is false.
		mCamera.setToOrtho(false, 480, 800);
		
		mGCManagement = new GCManagement();
	}
	
	/**
	 * Builds the level and menu screens only if they are missing, so repeated calls keep the same
	 * instances; it always returns true.
	 */
	public boolean init(){
		if (sLevelScreen == null)
		sLevelScreen = new LevelScreen();

		if (sMenuScreen == null)
		sMenuScreen = new MenuScreen();
		return true;
	}
	
	@Override
	public void render(){
		// Any Throwable thrown in a frame is logged. The rest of that frame, including the
		// sound and GC updates, is skipped.
		try {	
			super.render();
			SoundSource.update();
			mGCManagement.update();
		} catch (Throwable e) {
			Gdx.app.error("DoodleGame", "render failed", e);
		}
	}
	
	
	


	public boolean isTest() {
		return true;
	}
	
	
	@Override
	public void dispose() {
		// Only the level, game and menu screens are disposed here, and each is skipped if it was
		// never set.
		if (sLevelScreen != null) {
			sLevelScreen.dispose();
		}
		if (sGameScreen != null) {
			sGameScreen.dispose();
		}
		if (sMenuScreen != null) {
			sMenuScreen.dispose();
		}
		
	}

	@Override
	public void pause(){
		super.pause();
		// While the loading screen is showing, sCurrentScreen is left alone. After a resume
		// switches to the loading screen, a second pause therefore keeps the screen from before
		// the first pause.
		if (getScreen() != sLoadingScreen && sLoadingScreen != null){
			sCurrentScreen = getScreen();
		}
	}
	public void showLevelScreen() {
		if (sLevelScreen == null) {
			sLevelScreen = new LevelScreen();
		}
		setScreen(sLevelScreen);
	}
	
	/**
	 * setScreen inside showLevelScreen has already called show on the level screen; each case then
	 * calls one more entry method on it, and Normal and any unlisted value call show a second
	 * time.
	 */
	public void showLevelScreen(LevelScreen.ScreenType screenType) {
		showLevelScreen();
		switch (screenType) {
		case Begin:
			sLevelScreen.showBegin();
			break;
		case Normal:
			sLevelScreen.show();
			break;
		case Failed:
			sLevelScreen.showFailed();
			break;
		case FailureLead:
			sLevelScreen.showFailureLead();
			break;
		case FailNoStar:
			sLevelScreen.showFailNoStar();
			break;
		case Complete:
			sLevelScreen.showComplete();
			break;
		default:
			sLevelScreen.show();
			break;
		}
	}
	
	public void showGameRoundFullScreenGame(){
		// showFullScreenAd has an empty body in this class, so this has no visible effect here
		// beyond the enoughRound check.
		if(sDoodleState.enoughRound()){
			showFullScreenAd();
		}
	}
	
	/**
	 * sLevelScreen must already exist through init or showLevelScreen, otherwise this throws a
	 * NullPointerException.
	 */
	public void showLevelUp(boolean level,boolean reward){
		sLevelScreen.showLevelUp(level,reward);
	}
	
	public void showGameScreen(int level) {
		FishSmasherGameCounts.logLevel("levelXCounts", level);
		if (sGameScreen == null) {
			// The game screen comes from GameScreen's static field once and is then cached here;
			// if that field is null, start below throws.
			sGameScreen = GameScreen.sGameScreen;
		}
		// The screen is shown before start(level), so its show runs before the level is loaded.
		setScreen(sGameScreen);
		sGameScreen.start(level);
	}
	
	
	public void showMenuScreen() {
		if (sMenuScreen == null) {
			sMenuScreen = new MenuScreen();
			// A garbage collection is requested right after the menu screen is first built.
			System.gc();
		}
		setScreen(sMenuScreen);
	}
	
	
	public void recordRate() {
	}
	/**
	 * The platform hooks from here through isFirstLogin either have empty bodies or return false
	 * or 0.
	 */
	@Override
	public void setAdfree(boolean adfree) {
	}
	@Override
	public void showFullScreenAd() {
	}
	
	@Override
	public void restart() {
	}
	@Override
	public void purchase(int index) {
	}
	@Override
	public boolean isFeatureViewShow() {
		return false;
	}
	@Override
	public boolean isFullScreenSmallReady() {
		return false;
	}
	@Override
	public void showFullScreenSmallScreenExitAd() {
	}
	@Override
	public boolean adFree() {
		return false;
	}
	@Override
	public boolean isFullScreenSmallExitShow() {
		return false;
	}
	@Override
	public boolean isFullScreenSmallShow() {
		return false;
	}
	@Override
	public void initPlatform() {
		
	}
	@Override
	public boolean isFullScreenSmallShowing() {
		return false;
	}
	@Override
	public void closeFullScreenSmall() {
		
	}
	@Override
	public void closeFullScreenSmallExit() {
		
	}
	@Override
	public void setCloseFullScreenListener(
			Resources.FullScreenCloseListener listener) {
		
	}
	@Override
	public boolean showLimitedTimeOffer() {
		return false;
	}
	@Override
	public void showFeatureView() {
		
	}
	@Override
	public void closeFeatureView() {
		
	}
	@Override
	public void startMoreGame() {
		
	}
	@Override
	public void saveFBLevel(String level) {
	}
	@Override
	public long getServerTime() {
		return 0;
	}
	@Override
	public boolean isFirstLogin() {
		return false;
	}
	
	/**
	 * The package windows are inclusive level ranges: novice 15 to 25, play 30 to 40, and big sale
	 * 45 with no upper bound.
	 */
	public static final int beginPackageNoviceLevel = 15;
	public static final int endPackageNoviceLevel = 25;
	public static final int beginPackagePlayLevel = 30;
	public static final int endPackagePlayLevel = 40;
	public static final int beginPackageBigSaleLevel = 45;
	
	public boolean isSmallScreen() {
		return false;
	}
	public boolean rate() {
		return false;
	}
	public boolean shouldRate(int level) {
		return false;
	}
	public boolean shouldShowPackageNovice(int level){
		// For level 20 this returns the stored novice flag; for level 27 it returns false without
		// reading persistence.
		if(level>=beginPackageNoviceLevel && level<=endPackageNoviceLevel) {
			return PersistenceHelper.isPackageNoviceBegin();
		}
		return false;
	}
	public boolean shouldShowPackagePlay(int level){
		if(level>=beginPackagePlayLevel && level<=endPackagePlayLevel) {
			return PersistenceHelper.isPackagePlayBegin();
		}
		return false;
	}
	public boolean shouldShowPackageBigSale(int level) {
		if(level>=beginPackageBigSaleLevel){
			return PersistenceHelper.isPackageBigSaleBegin();
		}
		return false;
	}
	/**
	 * The alarm, music and sound settings below ignore their arguments, and every getter returns
	 * false.
	 */
	public boolean isAlarmOpened() {
		return false;
	}
	public void setAlarmOpened(boolean b) {		
	}
	public boolean isMusicOpened() {
		return false;
	}
	public void setMusicOpened(boolean b) {
	}
	public boolean isSoundOpened() {
		return false;
	}
	public void setSoundOpened(boolean b) {		
	}
	public boolean showFacebook(int level) {
		return false;
	}
	public void publishFeedDialog(int level, int leve) {	
	}
	
	public boolean isNetWorkConnected() {
		return false;
	}
	
	public boolean isFirstMoreGame(){
		return false;
	}
	
	public void setFirstMoreGame(boolean b){
	}
}
