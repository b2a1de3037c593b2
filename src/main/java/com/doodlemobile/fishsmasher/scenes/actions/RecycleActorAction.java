/*
 * Runs once: it removes the actor this action is attached to from its parent, then frees it to its
 * libGDX pool, and does nothing if there is no actor.
 */
package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;

public class RecycleActorAction extends OnceAction {

	@Override
	public void act() {
		Actor actor = getActor();
		if (actor != null) {
			actor.remove();
			Pools.free(actor);
		}
	}

}
