/*
 * Plays short fly-to-target effects: each call takes an EffectActor from the shared pool, gives it
 * a fish role's texture and a scene2d action sequence, and adds it to this group. An actor
 * detaches and returns to the pool on the first act() after its actions run out, and init() frees
 * whatever is still in the group. The two single-target bottle variants fly a role-4 sprite along
 * a ParabolaAction arc and raise ArcadeState.lockFall; the trailing ChangeRole or PutPinkRole
 * action lowers it again on arrival, so the counter stays raised until that action runs.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.physics.Physics;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.Point;

public class FloatingFishes extends MyGroup
{
	/**
	 * Hidden for delay seconds, then grows to 1.2x in 0.2 s, then moves to the end point in 0.3 s
	 * while shrinking to 0.5x in 0.2 s. The origin is set after setRole because setRole sizes the
	 * actor, which the centered scaling needs.
	 */
	public void moveToTarget(float delay, int role, float startX, float startY, float endX, float endY)
	{
		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(role);
		effectActor.setPosition(startX, startY);
		effectActor.setOrigin(effectActor.getWidth() / 2, effectActor.getHeight() / 2);
		effectActor.setScale(1, 1);
		effectActor.setVisible(false);
		effectActor.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineOut), Actions.parallel(Actions.moveTo(endX, endY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.2f, Interpolation.sineIn))));
		addActor(effectActor);
	}

	/**
	 * Sends one role-4 sprite to each Point; here delay is the length of the 1.5x grow before the
	 * flight, not a wait, and the sprites stay visible throughout. No lockFall is raised.
	 */
	public void movefromObstacleBottle(float delay, float startX, float startY, Array destination)
	{
		for (int i = 0, length = destination.size; i != length; ++i)
		{
			Point point = (Point) destination.get(i);

			EffectActor effectActor = EffectActor.create();
			effectActor.setRole(4);
			effectActor.setPosition(startX, startY);

			effectActor.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, delay), Actions.parallel(Actions.moveTo(point.x, point.y, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.2f))));
			addActor(effectActor);
		}
	}

	public void movefromObstacleBottle(float delay, float startX, float startY, float endX, float endY, Fish target)
	{
		ArcadeState.lockFall++;

		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(4);
		effectActor.setPosition(startX, startY);

		// Flight time comes from Physics.t with horizontal speed 150, capped at 0.8 s; when
		// capped, vH is recomputed from the distance and 0.8 s.
		float vH = 150;
		float s = (startX - endX);
		float t = Math.abs(Physics.t(s, vH));
		if (t > 0.8f)
		{
			t = 0.8f;
			vH = Math.abs(Physics.v(s, t));
		}

		// The fish takes role 4 at once and is marked moving; ChangeRole clears moving and
		// in-action when the sprite lands.
		target.stay(0.9f);
		target.setRole(4);
		target.setExtra(0);
		target.setTarget(true);
		target.setMoving(true);

		ParabolaAction parabolaAction = Actions.action(ParabolaAction.class);
		parabolaAction.totalTime = t;
		parabolaAction.x = startX;
		parabolaAction.y = startY;
		parabolaAction.mEffectActor = effectActor;
		// Math.abs dropped the sign, so the direction comes from comparing the end points.
		parabolaAction.vH = endX > startX ? vH : -vH;
		// Solved with gravity -1500, the constant ParabolaAction.act uses; both must change
		// together for the arc to end at endY.
		parabolaAction.vV = Physics.startV(endY - startY, t, -1500);

		ChangeRole changeRole = Actions.action(ChangeRole.class);
		changeRole.fish = target;

		// The sprite grows to 1.5x over the first half of the flight and back to 1x over the
		// second, alongside the arc; ChangeRole runs only after both finish.
		effectActor.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, t / 2), Actions.scaleTo(1f, 1f, t / 2)), parabolaAction), changeRole));
		addActor(effectActor);
	}

	/**
	 * Freeing runs EffectActor.reset, which drops each child's actions, before the group is
	 * emptied.
	 */
	public void init()
	{
		Array<Actor> children = getChildren();
		for (Actor actor : children)
			Pools.free(actor);
		clearChildren();
	}

	public void movefromObstacleBottle(float delay, float startX, float startY, float endX, float endY, Cell target)
	{
		ArcadeState.lockFall++;

		EffectActor effectActor = EffectActor.create();
		effectActor.setRole(4);
		effectActor.setPosition(startX, startY);

		float vH = 150;
		float s = (startX - endX);
		float t = Math.abs(Physics.t(s, vH));
		if (t > 0.8f)
		{
			t = 0.8f;
			vH = Math.abs(Physics.v(s, t));
		}

		// Movement stays off until PutPinkRole re-enables it on arrival.
		target.disableMovable();

		ParabolaAction parabolaAction = Actions.action(ParabolaAction.class);
		parabolaAction.totalTime = t;
		parabolaAction.x = startX;
		parabolaAction.y = startY;
		parabolaAction.mEffectActor = effectActor;
		parabolaAction.vH = endX > startX ? vH : -vH;
		parabolaAction.vV = Physics.startV(endY - startY, t, -1500);

		PutPinkRole changeRole = Actions.action(PutPinkRole.class);
		changeRole.target = target;

		effectActor.addAction(Actions.sequence(Actions.parallel(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, t / 2), Actions.scaleTo(1f, 1f, t / 2)), parabolaAction), changeRole));
		addActor(effectActor);
		// The role-4 fish is created and put in the cell now but hidden; PutPinkRole shows it when
		// the sprite lands.
		Fish fish = target.getBoard().create(target.u(), target.v(), true);
		fish.setType(0);
		fish.setRole(4);
		fish.setTarget(true);
		fish.setVisible(false);
		fish.setPosition(target.getX(), target.getY());
		target.putFish(fish);
	}

	/**
	 * Last step of the fish flight; reset() clears fish so a pooled instance keeps no old
	 * reference, and act() then skips everything.
	 */
	public static class ChangeRole extends OnceAction
	{
		private Fish fish;

		@Override
		public void act()
		{
			if (fish != null)
			{
				fish.setRole(4);
				fish.setRenderer(null);
				fish.setMoving(false);
				fish.setInAction(false);
				ArcadeState.lockFall--;
			}
		}

		@Override
		public void reset()
		{
			super.reset();
			fish = null;
		}
	}

	/**
	 * Clears mFish's in-action flag; mFish must be assigned before the action runs.
	 */
	public static class ChangeFishAction extends OnceAction
	{
		public Fish mFish;

		@Override
		public void act()
		{
			mFish.setInAction(false);
		}
	}

	public static class EffectActor extends Actor implements Pool.Poolable
	{
		private TextureRegion mTextureRegion;

		public static EffectActor create()
		{
			EffectActor effectActor = Pools.obtain(EffectActor.class);

			return effectActor;
		}

		public static void free(EffectActor effectActor)
		{
			Pools.free(effectActor);
		}

		/**
		 * super.act runs the actions and drops finished ones; once none remain the actor detaches
		 * and returns to the pool, so its actions must be added before it first acts.
		 */
		@Override
		public void act(float delta)
		{
			super.act(delta);
			if (getActions().size <= 0)
			{
				remove();
				free(this);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			float x = getX();
			float y = getY();
			// Scales around the origin with no rotation; parentAlpha and the actor color are not
			// applied.
			batch.draw(mTextureRegion, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
		}

		/**
		 * Run by the pool on free; visibility is restored because moveToTarget hides new actors.
		 */
		@Override
		public void reset()
		{
			mTextureRegion = null;
			clearActions();
			setVisible(true);
		}

		/**
		 * Role 9 uses a separate named region, other roles getFishTextureRegion; the actor is
		 * sized to the region for the origin and scale math.
		 */
		public void setRole(int role)
		{
			if (role == 9)
			{
				mTextureRegion = GameSource.getInstance().fishAtlas.findRegion("kissingFish");
			}
			else
			{
				mTextureRegion = GameSource.getInstance().getFishTextureRegion(role);
			}
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
	}

	/**
	 * Each step places mEffectActor at (x, y) plus the Physics.s displacement at the elapsed time:
	 * constant vH horizontally, vV with gravity -1500 vertically. Time isn't clamped, so the last
	 * position is computed slightly past totalTime.
	 */
	public static class ParabolaAction extends Action
	{
		private float vH;
		private float vV;
		private EffectActor mEffectActor;
		private float consumeTime;
		private float totalTime;
		private float x;
		private float y;

		@Override
		public void reset()
		{
			consumeTime = 0f;
			super.reset();
		}

		@Override
		public boolean act(float delta)
		{
			consumeTime += delta;
			float newX = Physics.s(vH, consumeTime);
			float newY = Physics.s(vV, -1500, consumeTime);

			mEffectActor.setPosition(x + newX, y + newY);
			return consumeTime >= totalTime;
		}
	}

	/**
	 * Last step of the cell flight: re-enables the cell, shows the fish put there earlier and
	 * lowers lockFall; a null target skips all of it.
	 */
	public static class PutPinkRole extends OnceAction
	{
		private Cell target;

		@Override
		public void act()
		{
			if (target != null)
			{
				target.enableMovable();
				Fish pinkFish = target.getFish();
				if (pinkFish != null) pinkFish.setVisible(true);
				ArcadeState.lockFall--;
			}
		}

		@Override
		public void reset()
		{
			super.reset();
			target = null;
		}
	}
}
