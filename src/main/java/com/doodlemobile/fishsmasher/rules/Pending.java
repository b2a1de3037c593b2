package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Marks a pendable fish pending while a fish is still falling into its row or column, the lines a
 * run through it could grow along. Match.match holds back a group without a swapped fish while
 * any of its fish is pending, so a cascade can settle into a bigger match.
 */
public class Pending {

	private final Cells mCells;
	private final boolean[] mFallingU = new boolean[8];
	private final boolean[] mFallingV = new boolean[9];

	public Pending(Cells cells) {
		mCells = cells;
	}

	public void update() {
		for (int u = 0; u < 8; ++u)
			mFallingU[u] = false;
		for (int v = 0; v < 9; ++v)
			mFallingV[v] = false;

		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Fish fish = mCells.cell(u, v).getFish();
				if (fish != null && fish.isFalling()) {
					mFallingU[u] = true;
					mFallingV[v] = true;
				}
			}
		}

		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Cell cell = mCells.cell(u, v);
				Fish fish = cell.getFish();
				if (fish != null)
					fish.setPending(Board.pendable(cell) && (mFallingU[u] || mFallingV[v]));
			}
		}
	}
}
