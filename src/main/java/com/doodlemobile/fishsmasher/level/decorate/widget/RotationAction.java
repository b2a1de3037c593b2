/*
 * Pooled one-shot action that turns its actor to face from one point toward another. The static
 * factory obtains an instance from the Actions pool and computes the angle at once; act only
 * applies that stored angle.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;

public class RotationAction extends OnceAction {

	private float rotation = 0;
	
	public static RotationAction rotation(float x1, float y1, float x2, float y2) {
		RotationAction rotaion = Actions.action(RotationAction.class);
		rotaion.init(x1, y1, x2, y2);
		return rotaion;
	}
	
	public void init(float x1, float y1, float x2, float y2){
		float dy = y2-y1 ;
		float dx = x2-x1;
		// Subtracting 90 makes a target straight above give 0: (0,0) to (0,1) gives 90-90 = 0,
		// while (0,0) to (1,0) gives 0-90 = -90.
		rotation = -90f + MathUtils.atan2(dy, dx)*MathUtils.radiansToDegrees;
	}
	
	@Override
	public void act() {
		Actor actor = this.getActor();
		if(actor!=null){
			actor.setRotation(rotation);
		}
	}

	@Override
	public void reset() {
		// Clears the angle so a pooled instance reused without init applies 0.
		rotation = 0f;
	}
	
	

}
