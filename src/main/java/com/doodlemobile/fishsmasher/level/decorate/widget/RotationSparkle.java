/*
 * Group of identical light actors fanned evenly around a shared base point, with the whole group
 * spun clockwise once every circleTime seconds, forever.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class RotationSparkle extends Group{

	public RotationSparkle(int number,float circleTime,TextureRegion lightTextureRegion){
		float rotation = 0;
		int lightNumber = number;
		// With number 4 the lights sit at 0, 90, 180 and 270 degrees.
		float rotationDelta = 360f/lightNumber;
		for(int i=0; i!=lightNumber; i++){
			Actor light = new SimpleActor(lightTextureRegion);
			light.setRotation(rotation);
			// Each light pivots about its bottom center, so the rotations fan out from one point.
			light.setOrigin(light.getWidth()/2f, 0);
			addActor(light);
			rotation += rotationDelta;
		}
		
		// Integer division of the region width; the group turns about the bottom center of the
		// lights.
		setOrigin(lightTextureRegion.getRegionWidth()/2, 0);
		setSize(10f, 10f);
		addAction(Actions.forever(Actions.rotateBy(-360f, circleTime)));
	}

}
