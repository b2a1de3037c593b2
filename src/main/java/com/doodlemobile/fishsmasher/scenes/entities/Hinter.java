/*
 * Holds the current hint solution: add switches its movable fish, except type 4, to HintRenderer,
 * and stopHint or clear restores every listed fish's renderer and frees the solution.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.rules.AbstractSolution;

public class Hinter {

	private AbstractSolution mSolution;

	public void add(AbstractSolution solution) {
		if (solution == null) {
			return;
		}

		// Replaces any earlier solution without restoring its renderers or freeing it.
		mSolution = solution;

		for (Fish fish : solution.getSolutionFishs()) {
			if (fish == null || !fish.movable() || fish.getType() == 4) {
				continue;
			}

			fish.setRenderer(HintRenderer.class);
		}
	}

	public void clear() {
		stopHint();
	}

	public void stopHint() {
		if (mSolution != null) {
			for (Fish fish : mSolution.getSolutionFishs()) {
				fish.setRenderer(null);
			}

			mSolution.free();
		}

		mSolution = null;
	}
}
