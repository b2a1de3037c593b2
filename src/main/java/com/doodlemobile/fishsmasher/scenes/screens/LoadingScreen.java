/*
 * Shows a loading stage while an AssetManager loads game assets, then hands control to the screen
 * that was running before, or else to the menu. The constructor queues the resources. Each render
 * frame polls the manager through loadingUndirect, which waits for both the queued loads and a
 * minimum display time of loadingLimit seconds. It then runs its finishing steps over several
 * frames.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.LoadingStage;
import com.doodlemobile.fishsmasher.utils.FishSmarsherPoolManagement;
import com.doodlemobile.fishsmasher.utils.MyTextureAtlasLoader;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public class LoadingScreen implements Screen {
	private LoadingStage mStage = new LoadingStage();
	private AssetManager mAssetManager = new AssetManager();
	/**
	 * Set by render once the minimum display time has passed; loading is only finished while it is
	 * true.
	 */
	private boolean mLoading = false;

	private float mLoadingTime;
	private static long loadingLimit = 5;
	private boolean fistLoading = true;

	public LoadingScreen() {
		// Atlases use a custom loader, and Texture.setAssetManager lets managed textures be
		// reloaded through this manager after the GL context is lost.
		mAssetManager.setLoader(TextureAtlas.class, new MyTextureAtlasLoader(new InternalFileHandleResolver()));
		SoundSource.init();
		GameSource.getInstance().prepareGameSource(mAssetManager);
		Texture.setAssetManager(mAssetManager);
	}

	public boolean isLoading() {
		return mLoading;
	}

	private void loadingDirect() {
		// loading directly
		SoundSource.getInstance().load();
		GameSource.getInstance().loadGameSource();
		PersistenceHelper.buildDafaultData();
		DoodleGame.getInstance().init();
		DoodleGame.getInstance().initPlatform();

		// currentScreen means the screen that currently is running
		Screen currentScreen = DoodleGame.sCurrentScreen;
		FishSmarsherPoolManagement.initPoolsObject();

		// init the next screen according to the current screen
		if (currentScreen != this && currentScreen != null) {
			DoodleGame.getInstance().setScreen(currentScreen);
			DoodleGame.getInstance().restart();
		} else {
			DoodleGame.getInstance().showFullScreenAd();
			DoodleGame.getInstance().showMenuScreen();
		}

		System.gc();
		mLoading = false;
	}

	/**
	 * If sCurrentScreen names another screen, that screen is set again and the game restarts;
	 * otherwise, including when it is null, a full-screen ad and the menu are shown.
	 */
	private void switchScreen() {
		Screen currentScreen = DoodleGame.sCurrentScreen;
		if (currentScreen != this && currentScreen != null) {
			DoodleGame.getInstance().setScreen(currentScreen);
			DoodleGame.getInstance().restart();
		} else {
			DoodleGame.getInstance().showFullScreenAd();
			DoodleGame.getInstance().showMenuScreen();
		}
	}

	private void loadingUndirect() {
		// update() advances the queued loads and returns true only once all are done. The first
		// qualifying frame only prepares the stage switch. The next one loads the sources and, on
		// the first pass, builds default data. A later frame switches screens once init() succeeds
		// and check confirms every asset is loaded.
		if ((mAssetManager != null && mAssetManager.update() && mLoading) == true) {
			if (!mStage.isPrepare()) {
				mStage.prepareSwitch();
				return;
			}

			GameSource.getInstance().loadGameSource(mAssetManager);
			GameSource.getInstance().loadGameSource();

			SoundSource.getInstance().load();
			if (fistLoading) {
				PersistenceHelper.buildDafaultData();
				DoodleGame.getInstance().initPlatform();
				fistLoading = false;
			} else {
				if (DoodleGame.getInstance().init()) {
					boolean allLoaded = GameSource.getInstance().check(mAssetManager);
					if (allLoaded) {
						switchScreen();
						System.gc();
						mLoading = false;
					}
				}
			}
		} else if (mAssetManager == null) {
			switchScreen();
		}
	}

	@Override
	public void render(float delta) {
		// A failure in any part of a frame is logged and swallowed, so the timer below still
		// advances.
		try {
			loadingUndirect();
			Gdx.gl.glClearColor(Color.BLUE.r, Color.BLUE.g, Color.BLUE.b, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			mStage.act();
			mStage.draw();
		} catch (Throwable e) {
			Gdx.app.error("LoadingScreen", "Loading frame failed", e);
		}
		mLoadingTime += delta;
		// Example: with loadingLimit 5 and frames of 1/60 s, mLoading turns true at about the
		// 301st frame.
		if (mLoadingTime > loadingLimit) {
			mLoading = true;
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(mStage);

		// Restarts the minimum display timer each time this screen is shown.
		mLoadingTime = 0;
		System.gc();
	}

	@Override
	public void hide() {
		mStage.hide(null);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		mStage.dispose();
	}

}
