/*
 * Prewarms libGDX's global Pools with fixed numbers of game objects and scene2d actions, so that
 * later obtain calls can reuse instances instead of allocating during play. initPoolsObject is the
 * entry point: a static flag makes it run initActions only on its first call. initActions calls
 * initObjects once for each pooled class. These pools are shared by the whole process, so the
 * instances left here can be handed out by any later Pools.obtain for the same class.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.renderer.CollisionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.DefaultRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.LighteningHorizontalRenderer;
import com.doodlemobile.fishsmasher.rules.Fall;
import com.doodlemobile.fishsmasher.rules.Match;
import com.doodlemobile.fishsmasher.rules.effects.NormalFishVanish;
import com.doodlemobile.fishsmasher.scenes.entities.Covers;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.Transfer;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class FishSmarsherPoolManagement {
	private static boolean initilized = false;

	public static void initPoolsObject() {
		if (!initilized) {
			initActions();
		}
		initilized = true;
	}

	/**
	 * All size objects are obtained before any is freed; freeing inside the first loop would let
	 * each obtain return the same pooled instance, so only one object would be created. The
	 * temporary Array is itself pooled and is cleared before use, since a reused one may still
	 * hold items. size must be non-negative, because the loop stops only on equality and a
	 * negative size never ends.
	 */
	public static<T> void initObjects(int size, Class<T> clazz) {
		Array<T> cacheObject = Pools.obtain(Array.class);
		cacheObject.clear();
		for (int i = 0; i != size; ++i) {
			T object = Pools.obtain(clazz);
			cacheObject.add(object);
		}
		for (int i = 0; i != size; ++i) {
			Pools.free(cacheObject.get(i));
		}
		cacheObject.clear();
		Pools.free(cacheObject);
	}

	@SuppressWarnings("rawtypes")
	public static void initActions() {
		initObjects(42, Covers.Cover.class);
		initObjects(123, MoveToAction.class);
		initObjects(72, Fish.class);
		initObjects(9, Match.MergeVActor.class);
		initObjects(9, LighteningHorizontalRenderer.class);
		initObjects(132, VisibleAction.class);
		initObjects(72, Fall.Node.class);
		initObjects(50, SimpleActor.class);
		initObjects(40, NormalFishVanish.class);
		initObjects(170, ParallelAction.class);
		initObjects(20, CollisionRenderer.class);
		initObjects(300, SequenceAction.class);
		initObjects(18, Transfer.TransmitUnit.class);
		initObjects(321, AlphaAction.class);
		initObjects(140, MoveByAction.class);
		initObjects(227, DelayAction.class);
		initObjects(102, RepeatAction.class);
		initObjects(60, Fish.ReleaseRefAction.class);
		initObjects(110, ScaleToAction.class);
		initObjects(72, DefaultRenderer.class);
	}
}
