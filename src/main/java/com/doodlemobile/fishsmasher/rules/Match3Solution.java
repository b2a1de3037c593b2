/*
 * Supplies pooled solutions built by passing 3 to AbstractSolution; create resets each one before
 * returning it.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Pools;

public class Match3Solution extends AbstractSolution {
    public static Match3Solution create() {
        Match3Solution solution = Pools.obtain(Match3Solution.class);
        solution.reset();

        return solution;
    }

    public Match3Solution() {
        super(3);
    }
}
