/*
 * A pooled group that flies two copies of a currency texture from a start height to a target
 * point, then removes and frees itself once they stop moving. Callers get an instance from create,
 * call init to add the sprites with their delayed move actions, and add the group to a stage.
 * After each frame, draw checks whether any child still has actions. When none has, the group
 * detaches itself and goes back to the pool, whose reset frees the child sprites to their own pool
 * and clears the children.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

/**
 * Provides a spectacular effects to show that player have received currency.
 * 
 */
public class CollectCurrency extends MyGroup implements Pool.Poolable {

    // factory
	public static CollectCurrency create() {
		// Pools.obtain reuses a freed instance when the pool holds one; otherwise it builds one
		// with the no-arg constructor.
		return Pools.obtain(CollectCurrency.class);
	}

	public static void free(CollectCurrency instance) {
		// Pools.free calls reset on the instance, so the child sprites are released as part of
		// this call.
		Pools.free(instance);
	}

    // implementation
	private Actor createShellIndex3(TextureRegion region, int count,
			float endX, float endY, float startY) {
		// Both sprites wait at least five seconds before moving. The second waits two frame deltas
		// longer, so at 60 fps it leaves about 0.033 s after the first.
		float delay = 5f;

		MyGroup group = new MyGroup();

		SimpleActor actor1 = SimpleActor.create();
		actor1.setTextureRegion(region);
		actor1.setPosition(-20, startY);
		// The sprites are added to this group itself, so they are the children that draw's arrival
		// check looks at.
		addActor(actor1);
		actor1.addAction(Actions.sequence(Actions.delay(delay),
				Actions.moveTo(endX, endY, 0.4f)));
		delay += Gdx.graphics.getDeltaTime() * 2;
		addActor(actor1);

		SimpleActor actor2 = SimpleActor.create();
		actor2.setTextureRegion(region);
		actor2.setPosition(3, startY);
		// The origin is centred so that the -20 degree tilt pivots around the sprite's middle.
		actor2.setOrigin(actor2.getWidth() / 2, actor2.getHeight() / 2);
		actor2.setRotation(-20);
		addActor(actor2);
		actor2.addAction(Actions.sequence(Actions.delay(delay),
				Actions.moveTo(endX, endY, 0.4f)));
		delay += Gdx.graphics.getDeltaTime() * 2;
		addActor(actor2);

		return group;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The check runs after drawing, so the frame where the last move ends is still shown.
		super.draw(batch, parentAlpha);

		Array<Actor> actors = getChildren();
		// A group with no children also counts as arrived, so it is removed and freed on its first
		// draw.
		boolean allArrival = true;
		for (Actor actor : actors) {
			if (actor.getActions().size > 0) {
				allArrival = false;
				break;
			}
		}

		if (allArrival) {
			// The group is detached from its parent before pooling, so a reused instance is not
			// still drawn by the old parent.
			remove();
			CollectCurrency.free(this);
		}
	}

	@Override
	public void reset() {
		Array<Actor> actors = getChildren();
		for (Actor actor : actors) {
			// Only SimpleActor children go back to their pool; clear() drops any others.
			if (actor instanceof SimpleActor) {
				SimpleActor.free((SimpleActor) actor);
			}
		}

		clear();
	}

	public void init(TextureRegion region, int count, float endX, float endY,
			float startY) {
		createShellIndex3(region, count, endX, endY, startY);
	}
}
