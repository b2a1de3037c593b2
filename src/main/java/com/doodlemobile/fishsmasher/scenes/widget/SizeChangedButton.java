/*
 * A Button skinned from up and down atlas regions that resizes itself to the down region while
 * pressed. It shifts itself so the smaller or larger down image stays centered where the up image
 * was. Its optional VibrateAction pulses the size around a center fixed on the first run, and
 * pauses while the button is pressed. Nothing here restores the up size on release; with the
 * action attached, its next act sets the size again from the width and height captured at
 * construction.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SizeChangedButton extends Button {
	/**
	 * abs(sin) repeats every 1.5 seconds. Scale runs from 0.92 to 1.0, for example 1.0 at time
	 * 0.75, where sinDeg(90) is 1.
	 */
	private static final float cycleTime = (float) 3;
	private static final float amplitude = 0.08f;
	private static final float amplitude_base = 0.92f;
	private TextureRegion downTextureRegion;
	private TextureRegion upTextureRegion;
	private float mOriginWidth;
	private float mOriginHeight;

	public SizeChangedButton(TextureAtlas textureAtlas, String downTexName,
			String upTexName) {
		super();
		downTextureRegion = textureAtlas.findRegion(downTexName);
		upTextureRegion = textureAtlas.findRegion(upTexName);
		TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(
				upTextureRegion);
		TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(
				downTextureRegion);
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
	public void draw(SpriteBatch batch, float parentAlpha) {
		// If up is 100x60 and down is 90x54, the button moves by (5, 3) and becomes 90x54, keeping
		// the same center. The width check stops the shift from repeating on later pressed frames.
		if (isPressed()) {
			if (getWidth() != downTextureRegion.getRegionWidth()) {
				int offsetX = (upTextureRegion.getRegionWidth() - downTextureRegion
						.getRegionWidth()) / 2;
				int offsetY = (upTextureRegion.getRegionHeight() - downTextureRegion
						.getRegionHeight()) / 2;
				this.translate(offsetX, offsetY);
			}
			setSize(downTextureRegion.getRegionWidth(),
					downTextureRegion.getRegionHeight());
		}
		super.draw(batch, parentAlpha);
	}
	
	public SizeChangedButton addVibrateAction() {
		this.addAction(new VibrateAction());
		return this;
	}
	
	public class VibrateAction extends Action {
		
		private float time;
		private float mOriginWidth;
		private float mOriginHeight;
		private float mOriginX;
		private float mOriginY;
		private boolean mBegin;

		/**
		 * Captures the button's size when constructed, so create it after the constructor has
		 * sized the button.
		 */
		public VibrateAction() {
			this.mOriginWidth = SizeChangedButton.this.getWidth();
			this.mOriginHeight = SizeChangedButton.this.getHeight();
			this.mBegin = false;
			this.time = MathUtils.random(40);
		}
		
		@Override
		public boolean act(float delta) {
			if (!isPressed()) {
				// setPosition is not overridden in this class, so the center is anchored once and
				// any later moves or press shifts are undone on the next unpressed frame.
				if (!mBegin) {
					mBegin = true;
					mOriginX = SizeChangedButton.this.getX() + SizeChangedButton.this.getWidth()/2f;
					mOriginY = SizeChangedButton.this.getY() + SizeChangedButton.this.getHeight()/2f;
				}
				time += Gdx.graphics.getDeltaTime();
				float currScale = amplitude * Math.abs(MathUtils.sinDeg(time / cycleTime * 360)) + amplitude_base;
				float scaleWidth = currScale * mOriginWidth;
				float scaleHeight = currScale * mOriginHeight;
				float x = mOriginX-scaleWidth/2f;
				float y = mOriginY-scaleHeight/2f;
				SizeChangedButton.this.setPosition(x, y);
				SizeChangedButton.this.setSize(scaleWidth, scaleHeight);
			}
			// Never finishes, so the pulse lasts as long as the button.
			return false;
		}
		
		@Override
		public void reset() {
			super.reset();
			time = MathUtils.random(40);
			this.mBegin = false;
		}
	}

}
