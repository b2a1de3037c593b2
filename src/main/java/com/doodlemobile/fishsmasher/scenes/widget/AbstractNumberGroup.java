/*
 * Renders a non-negative integer as a row of digit images taken from the subclass's region table.
 * Each update discards the old children and rebuilds them, and it sizes the group to the digits'
 * total width and the last digit's height.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class AbstractNumberGroup extends MyGroup {
	
	public abstract TextureRegion[] fetchNumberTextureRegions();
	
	
	public AbstractNumberGroup() {
		super();
	}
	
	/**
	 * Filled once, while the object is being constructed, and reused by every later update.
	 */
	private TextureRegion[] mTextureRegions = fetchNumberTextureRegions();
	
	
	public void update(int number) {
		buildGroup(number);
	}
	
	private void buildGroup(int number) {
		clear();
		setSize(0, 0);
		int temp = number;
		int size = 0;
		int i = 0;
		// A do-while, so the number 0 still produces one digit image.
		do {
			// regions are ordered 1..9 followed by 0
			i = temp % 10;
			// Digit d maps to index d-1 and 0 wraps to index 9; for example, 205 uses indices 4, 9
			// and 1.
			if (--i<0) {
				i = 9;
			}
			TextureRegion region = mTextureRegions[i];
			Actor image = new Image(region);
			addActor(image);
			setSize(getWidth() + image.getWidth(), image.getHeight());
			image.setPosition(-size, 0);
			size += image.getWidth();
			temp = temp /10;
		} while (temp != 0);
		
		size = 0;
		// Digits were added least significant first, so reversing them and laying them out from x
		// 0 shows 205 in reading order.
		getChildren().reverse();
		for (Actor actor : getChildren()) {
			actor.setPosition(size, 0);
			size += actor.getWidth();
		}
	}
}
