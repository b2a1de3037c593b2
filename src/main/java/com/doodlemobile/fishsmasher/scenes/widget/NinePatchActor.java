/*
 * Builds one NinePatch from a region and four border widths. The actor starts at the patch's total
 * size, and a later size stretches the patch between its fixed corners.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor drawing a nine-patch stretched to its size, tinted by its colour.
 */
public class NinePatchActor extends Actor {
	private NinePatch mNinePatch;

	public NinePatchActor(TextureRegion region, int left, int right, int top, int bottom) {
		mNinePatch = new NinePatch(region, left, right, top, bottom);
		setSize(mNinePatch.getTotalWidth(), mNinePatch.getTotalHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// Parent alpha multiplies in, so the patch fades with its group.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		mNinePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
