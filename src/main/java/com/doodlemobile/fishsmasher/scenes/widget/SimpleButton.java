/*
 * A scene2d Button skinned from two atlas regions, whose width and height follow its scale
 * relative to the size taken from the up region. An optional VibrateAction keeps the button's
 * center fixed while pulsing its size. The position setters clear the action's mBegin flag so the
 * pulse re-anchors its center wherever the button is moved. The action runs through the button's
 * own act, so the scale-to-size step and the pulse both adjust the same width and height on each
 * frame.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SimpleButton extends Button {

	/**
	 * With abs(sin), the pulse repeats every half cycle, that is every 2 seconds. Scale runs from
	 * 0.95 to 1.0: at time 1 sinDeg(90) is 1, giving 1.0, and at time 2 the sine is 0, giving
	 * 0.95.
	 */
	private static final float cycleTime = (float) 4;
	private static final float amplitude = 0.05f;
	private static final float amplitude_base = 0.95f;
	/**
	 * Set only by the atlas constructor; act multiplies it by scaleX to get the width.
	 */
	private float mOriginWidth;
	private float mOriginHeight;
	private float mLastScaleX = 1.0f;
	private float mLastScaleY = 1.0f;
	private VibrateAction mVibrateAction;

	public SimpleButton() {
		super();
	}

	public SimpleButton(Drawable up, Drawable down) {
		super(up, down);
	}

	public SimpleButton(TextureAtlas textureAtlas, String downTexName,
			String upTexName) {
		super();
		TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(
				textureAtlas.findRegion(upTexName));
		TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(
				textureAtlas.findRegion(downTexName));
		ButtonStyle style = new ButtonStyle(upTextureRegionDrawable,
				downTextureRegionDrawable, null);
		setStyle(style);
		float width = upTextureRegionDrawable.getRegion().getRegionWidth();
		float height = upTextureRegionDrawable.getRegion().getRegionHeight();
		setSize(width, height);
		mOriginWidth = width;
		mOriginHeight = height;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		float scaleX = getScaleX();
		// Also checking the last scale makes the width return to the original once more when the
		// scale goes back to 1. For example, scale 1.2 gives width 1.2w, the next frame at scale 1
		// restores w, and later frames skip the step.
		if (scaleX != 1.0f || mLastScaleX != 1.0f) {
			float realWidth = scaleX * mOriginWidth;
			this.setWidth(realWidth);
		}
		mLastScaleX = scaleX;
		float scaleY = getScaleY();
		if (scaleY != 1.0f || mLastScaleY != 1.0f) {
			float realHeight = scaleY * mOriginHeight;
			this.setHeight(realHeight);
		}
		mLastScaleY = scaleY;
	}

	public SimpleButton addVibrateAction() {
		mVibrateAction = new VibrateAction();
		addAction(mVibrateAction);
		return this;
	}

	/**
	 * Captures the button's size when it is constructed, so it must be created after the button
	 * has its size. The random starting time (an int from 0 to 40) puts several buttons out of
	 * phase.
	 */
	public class VibrateAction extends Action {

		private float time;
		private float mOriginWidth;
		private float mOriginHeight;
		private float mOriginX;
		private float mOriginY;
		private boolean mBegin;

		public VibrateAction() {
			this.mOriginWidth = SimpleButton.this.getWidth();
			this.mOriginHeight = SimpleButton.this.getHeight();
			this.mBegin = false;
			this.time = MathUtils.random(40);
		}

		@Override
		public boolean act(float delta) {
			// The center is taken from the current bounds on the first run and again whenever a
			// position setter has cleared mBegin.
			if (!mBegin) {
				mBegin = true;
				mOriginX = SimpleButton.this.getX()
						+ SimpleButton.this.getWidth() / 2f;
				mOriginY = SimpleButton.this.getY()
						+ SimpleButton.this.getHeight() / 2f;
			}
			// Uses the global frame delta rather than the delta argument.
			time += Gdx.graphics.getDeltaTime();
			float currScale = amplitude
					* Math.abs(MathUtils.sinDeg(time / cycleTime * 360))
					+ amplitude_base;
			float scaleWidth = currScale * mOriginWidth;
			float scaleHeight = currScale * mOriginHeight;
			float x = mOriginX - scaleWidth / 2f;
			float y = mOriginY - scaleHeight / 2f;
			// This goes through the overridden setPosition, which clears mBegin when this action
			// is the stored one, so the next frame re-anchors from the bounds it just set. Those
			// bounds center on the same point.
			SimpleButton.this.setPosition(x, y);
			SimpleButton.this.setSize(scaleWidth, scaleHeight);
			// Returning false means the action never finishes and stays on the button.
			return false;
		}

		@Override
		public void reset() {
			super.reset();
			time = MathUtils.random(40);
			this.mBegin = false;
		}
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (mVibrateAction != null) {
			// Forces the vibrate action to recompute its center from the new position on its next
			// act.
			mVibrateAction.mBegin = false;
		}
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		if (mVibrateAction != null) {
			mVibrateAction.mBegin = false;
		}
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		if (mVibrateAction != null) {
			mVibrateAction.mBegin = false;
		}
	}

}
