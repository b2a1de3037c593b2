/*
 * Pooled holder that pairs an Actor with an Event: create obtains an instance from the libGDX
 * Pools and free returns it, so one instance can be reused across clicks once it has been freed.
 */
package com.doodlemobile.fishsmasher.inputs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ClickEvent implements Pool.Poolable {
	public static final Actor[] PointerActors = new Actor[10];

	public static ClickEvent create() {
		return Pools.obtain(ClickEvent.class);
	}

	public static void free(ClickEvent event) {
		Pools.free(event);
	}

	private Actor mActor;
	private Event mEvent;

	public void setActor(Actor actor) {
		mActor = actor;
	}

	public void setEvent(Event event) {
		mEvent = event;
	}

	public Actor getActor() {
		return mActor;
	}

	public Event getEvent() {
		return mEvent;
	}

	// Poolable implement

	@Override
	public void reset() {
		// Clearing both references when the instance goes back to the pool stops it from keeping
		// the last actor and event reachable.
		mActor = null;
		mEvent = null;
	}
}
