/*
 * Backdrop actor that draws its region at the batch origin, fully opaque and untinted, ignoring
 * the actor's own position, size and colour.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Background extends Actor {
	
	private TextureRegion mTextureRegion;
	
	/**
	 * Rejects null, so a region once set is never replaced by null.
	 */
	public void setTextureRegion(TextureRegion textureRegion) {
		if (textureRegion == null) {
			throw new IllegalArgumentException("textureRegion cannot be null.");
		}
		this.mTextureRegion = textureRegion;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, 1);
		batch.draw(mTextureRegion, 0.0f, 0.0f);
	}
}
