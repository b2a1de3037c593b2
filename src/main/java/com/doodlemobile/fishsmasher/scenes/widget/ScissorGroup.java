/*
 * Group that clips its children to a rectangle given in 480x800 virtual units. It scales that
 * rectangle to screen pixels with factors read from the screen size when the group is created.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ScissorGroup extends Group {
	final private Rectangle mScissor = new Rectangle();
	
	final private Rectangle mOrigin = new Rectangle();
	
	final private float widthScale = (float) Gdx.graphics.getWidth()/480.0f;
	
	final private float heightScale = (float) Gdx.graphics.getHeight()/800.0f;
	
	public void setScissor(float x, float y, float width, float height) {
		this.mOrigin.x = x;
		this.mOrigin.y = y;
		// Width and height are scaled here, but x and y are scaled only at draw time, after the
		// group's position is added.
		this.mOrigin.width = widthScale * width;
		this.mOrigin.height = heightScale * height;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// On a 960x1600 screen both scales are 2, so setScissor(10,20,100,50) on a group at (5,0)
		// clips to (30,40,200,100).
		mScissor.x = (mOrigin.x + getX()) * widthScale;
		mScissor.y = (mOrigin.y + getY()) * heightScale;
		mScissor.width = mOrigin.width;
		mScissor.height = mOrigin.height;
		// Flushing first keeps already batched sprites from being clipped; if no scissor is
		// pushed, the children are skipped.
		batch.flush();
		if (ScissorStack.pushScissors(mScissor)) {
			super.draw(batch, parentAlpha);
			ScissorStack.popScissors();
		}
	}

}
