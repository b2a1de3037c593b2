/*
 * Windmill image that spins forever about its center at 40 degrees clockwise per second.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Windmill extends Image {

	public Windmill(){
		super(GameSource.getInstance().levelUIAtlas.findRegion("windmill"));
		setOrigin(getWidth()/2f, getHeight()/2f);
		addAction(Actions.forever(Actions.rotateBy(-40f,1f)));
	}
}
