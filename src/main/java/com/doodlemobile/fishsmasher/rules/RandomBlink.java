package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.animitation.renderer.AbstractRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.DefaultRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.FishBlinkRenderer;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Every interval seconds one random cell is tried: an idle plain fish there blinks once, unless
 * it already shows a renderer other than the default one.
 */
public class RandomBlink {
	private static final float interval = 0.5f;

	private final Cells mCells;
	private float mTime;

	public RandomBlink(Cells cells) {
		mCells = cells;
	}

	public void update() {
		mTime += Gdx.graphics.getDeltaTime();
		if (mTime < interval)
			return;
		mTime = 0;

		Fish fish = mCells.cell(MathUtils.random(7), MathUtils.random(8)).getFish();
		if (fish == null || fish.getType() != Fish.TYPE_NORMAL || !fish.isStatic())
			return;
		if (fish.getRole() < 1 || fish.getRole() > Rules.MaxRoles)
			return;

		AbstractRenderer renderer = fish.getRenderer();
		if (renderer == null || renderer.getClass() == DefaultRenderer.class) {
			fish.setRenderer(FishBlinkRenderer.class);
		}
	}
}
