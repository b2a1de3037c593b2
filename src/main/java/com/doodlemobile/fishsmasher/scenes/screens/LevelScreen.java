package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Level map screen. It hosts the LevelStage singleton and passes each way back to the map on to
 * the stage's matching dialog.
 */
public class LevelScreen implements Screen {

	public enum ScreenType {
		Begin, Normal, Failed, FailureLead, FailNoStar, Complete
	}

	private LevelStage mLevelStage = LevelStage.getInstance();

	public void showBegin() {
		mLevelStage.showBegin();
	}

	public void showFailed() {
		mLevelStage.showFailed();
	}

	public void showFailureLead() {
		mLevelStage.showFailureLead();
	}

	public void showFailNoStar() {
		mLevelStage.showFailNoStar();
	}

	/**
	 * A won level. The rate, share or limited-time-offer dialog comes first when DoodleGame asks
	 * for it, and each of them ends in the complete dialog; otherwise showLevel shows a package
	 * offer or the complete dialog.
	 */
	public void showComplete() {
		DoodleGame game = DoodleGame.getInstance();
		int level = ArcadeState.level;
		if (game.shouldRate(level)) {
			mLevelStage.showRate();
		} else if (game.showFacebook(level)) {
			mLevelStage.showFacebookShare();
		} else if (!game.showLimitedTimeOffer()
				|| !mLevelStage.startLimitedTimeOffer()) {
			mLevelStage.showLevel();
		}
	}

	public void showLevelUp(boolean newLevel, boolean showNext) {
		mLevelStage.onCompleteLevel(newLevel, showNext);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		mLevelStage.act();
		mLevelStage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Also called again while shown, so it only takes the input back and keeps the music on.
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(mLevelStage);
		Gdx.input.setCatchBackKey(true);
		SoundSource.getInstance().playMusic_SeaWorld();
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
		mLevelStage.dispose();
	}

}
