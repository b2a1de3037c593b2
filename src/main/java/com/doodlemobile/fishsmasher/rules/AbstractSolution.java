/*
 * Pooled holder for a list of fish that form a solution; reset empties it for reuse and free hands
 * it back to the libGDX pools.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSolution implements Pool.Poolable {

	private List<Fish> mSolutionFishs;

	public AbstractSolution(int capacity) {
		mSolutionFishs = new ArrayList<Fish>(capacity);
	}

	@Override
	public void reset() {
		mSolutionFishs.clear();
	}

	public void addSolutionFish(Fish fish) {
		// Duplicates are ignored.
		if (!mSolutionFishs.contains(fish)) {
			mSolutionFishs.add(fish);
		}
	}

	public List<Fish> getSolutionFishs() {
		// Returns the live list, so callers' changes alter this solution.
		return mSolutionFishs;
	}

	public void free() {
		Pools.free(this);
	}
}
