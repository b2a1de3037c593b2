/*
 * Menu screen that draws one menu stage on a blue background and owns the sea-world music. The
 * music starts when the screen is shown and stops when it is hidden, and hiding also closes the
 * feature view.
 */
package com.doodlemobile.fishsmasher.scenes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.MenuStage;
import com.doodlemobile.fishsmasher.utils.MyLog;

public class MenuScreen implements Screen {

	private MenuStage mMenuStage = new MenuStage();

	@Override
	public void render(float delta) {
		// A render failure is logged rather than thrown, so one bad frame does not end the render
		// loop.
		try {
			Gdx.gl.glClearColor(Color.BLUE.r, Color.BLUE.g, Color.BLUE.b, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			mMenuStage.act();
			mMenuStage.draw();
		} catch (Throwable e) {
			Gdx.app.error("MenuScreen", "render failed", e);
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(mMenuStage);
		Gdx.input.setCatchBackKey(true);
		SoundSource.getInstance().playMusic_SeaWorld();

		MyLog.log("show feature view");
	}

	@Override
	public void hide() {
		SoundSource.getInstance().stopMusic_SeaWorld();
		// hide featureView
		DoodleGame.getInstance().closeFeatureView();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		if (mMenuStage != null) {
			mMenuStage.dispose();
		}
	}

}
