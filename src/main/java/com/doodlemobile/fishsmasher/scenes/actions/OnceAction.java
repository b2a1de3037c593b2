/*
 * Runs a subclass's act() once and reports finished on every call; restart() clears the flag so it
 * can run again.
 */
package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class OnceAction extends Action {
	protected boolean complete;

	@Override
	public boolean act(float delta) {
		if(!complete) {
			act();
			complete = true;
		}
		return true;
	}
	
	public abstract void act();
	
	@Override
	public void restart() {
		complete = false;
	}

}
