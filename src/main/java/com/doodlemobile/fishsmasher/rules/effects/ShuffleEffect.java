/*
 * A pooled burst of 50 small bubbles that fly outward in a ring from the group origin while
 * fading. The constructor builds the bubbles and calls reset, which schedules their motion; the
 * pool also calls reset on free, so an obtained instance is already armed and starts animating
 * once added to a stage. Once no bubble has actions left, draw detaches the group and returns it
 * to the pool.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class ShuffleEffect extends Group implements Pool.Poolable {
	public static ShuffleEffect create() {
		return Pools.obtain(ShuffleEffect.class);
	}
	
	public static void free(ShuffleEffect instance) {
		Pools.free(instance);
	}
	
	public ShuffleEffect() {
		buildSparkles();
		reset();
	}
	
	private void buildSparkles() {
		int sparkleNumber = 50;
		TextureRegion sparkles = GameSource.getInstance().memuAtlas.findRegion("bubbleSmall");
		for (int i = 0; i != sparkleNumber; ++i) {
			SimpleActor sa = new SimpleActor(sparkles);
			addActor(sa);
		}
	}

	@Override
	public void reset() {
		Array<Actor> list = getChildren();
		float moveRotation = 0f;
		// The negative step lays the ring out clockwise: 50 bubbles give -7.2 degrees each.
		float rotationD =  - 360f / list.size;
		float r = 250f;		
		float nextInterval = 0.01f * 3f / list.size;
		float beginTime = 0f;
		float timeDeviation = 0.002f;
		for (Actor a : list) {
			a.clearActions();
			a.setPosition(0f, 0f);
			a.setVisible(true);
			// Each bubble starts 0.002s after the previous one, fades in for 0.1s, then moves 250
			// units while fading out over 0.8s, and ends hidden.
			a.addAction(sequence(delay(beginTime), fadeIn(0.1f),
					parallel(moveBy(MathUtils.cos(moveRotation * MathUtils.degreesToRadians) * r, MathUtils.sin(moveRotation * MathUtils.degreesToRadians) * r, 0.8f),
					fadeOut(0.8f)
					),
					visible(false)));
			moveRotation += rotationD;
			beginTime += timeDeviation;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Array<Actor> list = getChildren();
		boolean isFinish = true;
		for (Actor a : list) {
			if (a.getActions().size > 0) {
				isFinish = false;
				break;
			}
		}
		if (isFinish) {
			remove();
			free(this);
		}
	}

}
