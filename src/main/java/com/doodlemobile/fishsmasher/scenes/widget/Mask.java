/*
 * Actor that darkens the 480x800 screen area with a translucent filled shape. It draws by pausing
 * the sprite batch and switching to the game's shared shape renderer. Subclasses call begin, then
 * any circle and mask calls, then end. begin and end bracket the renderer and the GL blend and
 * depth state, so both must run within one draw.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;

/**
 * 可以给屏幕某些区域加上遮罩的{@link Actor}
 */
public class Mask extends Actor {
	/**
	 * 透明度
	 */
	private float opacity;

	/**
	 * 初始化一个透明度为0.6的遮罩
	 */
	public Mask() {
		this(0.6f);
	}

	/**
	 * 初始化一个透明度为opacity的遮罩
	 * 
	 * @param opacity
	 */
	public Mask(float opacity) {
		setOpacity(opacity);
		setColor(Color.BLACK);

		setSize(480.0f, 800.0f);
	}

	/**
	 * 得到遮罩的透明度
	 */
	public float getOpacity() {
		return opacity;
	}

	/**
	 * 设置遮罩的透明度
	 */
	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public void fadeIn() {
		fadeIn(0.5f);
	}

	public void fadOut() {
		fadeOut(0.5f);
	}

	public void fadeIn(float time) {
		clearActions();
		setVisible(true);
		// Resetting alpha to 0 makes the fade always start from fully clear, even after an
		// interrupted fade-out.
		getColor().a = 0.0f;
		addAction(Actions.fadeIn(time));
	}

	public void fadeOut(float time) {
		clearActions();
		// The actor is hidden only after the fade has finished.
		addAction(Actions.sequence(Actions.fadeOut(time), Actions.visible(false)));
	}

	@Override
	@Deprecated
	public void addAction(Action action) {
		super.addAction(action);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		begin(batch, parentAlpha);
		mask(0, 0, 480.0f, 800.0f);
		end(batch);
	}

	/**
	 * 开始绘制遮罩
	 */
	protected void begin(SpriteBatch batch, float parentAlpha) {
		// The sprite batch must be ended before the shape renderer draws, and end() restarts it.
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// A circle drawn first marks the depth buffer, and the depth test keeps the rectangles
		// out of it.
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		DoodleGame.getInstance().mShapeRenderer.setProjectionMatrix(DoodleGame.getInstance().mCamera.combined);
		DoodleGame.getInstance().mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		final Color c = getColor();
		// Final alpha is colour alpha × parent alpha × opacity: black at alpha 1, with the default
		// opacity 0.6 and a parent alpha of 1, draws 60% black.
		DoodleGame.getInstance().mShapeRenderer.setColor(c.r, c.g, c.b, c.a * parentAlpha * opacity);
	}

	/**
	 * 绘制一个矩形，该矩形为不显示的遮罩区域
	 */
	protected void mask(float x, float y, float width, float height) {
		DoodleGame.getInstance().mShapeRenderer.rect(x, y, width, height);
	}

	/**
	 * 绘制一个圆，该圆为不显示的遮罩区域
	 */
	protected void circle(float x, float y, float radius) {
		// Only the depth is written, so the circle itself draws nothing and the rectangles drawn
		// after it leave it clear.
		DoodleGame.getInstance().mShapeRenderer.end();
		Gdx.gl.glColorMask(false, false, false, false);
		DoodleGame.getInstance().mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		DoodleGame.getInstance().mShapeRenderer.circle(x, y, radius);
		DoodleGame.getInstance().mShapeRenderer.end();
		Gdx.gl.glColorMask(true, true, true, true);
		DoodleGame.getInstance().mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
	}

	/**
	 * 结束绘制遮罩
	 */
	protected void end(SpriteBatch batch) {
		DoodleGame.getInstance().mShapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDisable(GL20.GL_BLEND);
		batch.begin();
	}
}
