/*
 * Centers child horizontally: x = (parent width - child width) / 2. For example, a parent width of
 * 480 and a child width of 100 give 190.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIUtils {
	public static void setXInMiddle(Actor child, Actor parent) {
		child.setX((parent.getWidth() - child.getWidth()) / 2);
	}
}
