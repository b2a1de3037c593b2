/*
 * Decorative bubble image that starts at one tenth scale and loops forever: it waits, grows to
 * full size, rises 100 units while fading out, then snaps back small, returns to its start point
 * and turns opaque again.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Bubble extends Image {

	public Bubble() {
		super(GameSource.getInstance().levelUIAtlas.findRegion("bubble"));
		setOrigin(getWidth()/2f, getHeight()/2f);
		setScale(0.1f);
		
		// The 1 to 10 second delay is drawn once here, so each bubble keeps its own fixed pause on
		// every cycle; the downward move runs while alpha is 0, hiding the return trip.
		addAction(Actions.forever(Actions.sequence(
				Actions.delay(MathUtils.random(1, 10)),
				Actions.scaleTo(1, 1, 2f),
				Actions.parallel(
						Actions.moveBy(0, 100, 2f),
						Actions.alpha(0, 2f)
						),
				Actions.scaleTo(0.1f, 0.1f),
				Actions.moveBy(0, -100f, 2f),
				Actions.alpha(1f)
				)));
		
	}

}
