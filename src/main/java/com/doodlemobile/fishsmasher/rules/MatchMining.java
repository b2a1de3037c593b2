/*
 * Before Match performs the group, the four neighbours of every fish in it are scanned, the stones
 * found go into one reused list, and each is matched. The list compares by identity, so a stone
 * touching two fish of the group is matched only once.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Each mining stone (45) and treasure chest (80) beside the group is matched once per match.
 */
public class MatchMining extends Match {

	@Deprecated
	public MatchMining(){
	}

	/**
	 * Reused and cleared on each call, so only this match's stones are in it.
	 */
	private Array<Fish> container = new Array<Fish>();

	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processMiningMode(perform);
		super.onPerformMatch(perform, reborn, target, straight);
	}

	private void processMiningMode(Array<Fish> perform) {
		// The board is taken from the first fish, so perform must not be empty.
		Board board = perform.get(0).getBoard();

		container.clear();

		for (Fish fish : perform) {
			int u = fish.u();
			int v = fish.v();

			findStone(container, board.cell(u - 1, v));
			findStone(container, board.cell(u + 1, v));
			findStone(container, board.cell(u, v - 1));
			findStone(container, board.cell(u, v + 1));
		}

		for (Fish fish : container) {
			fish.match();
		}
	}

	private void findStone(Array<Fish> container, Cell c) {
		// A null cell is skipped.
		if (c != null) {
			Fish f = c.getFish();
			if (f != null && (f.getType() == 45 || f.getType() == 80)
					&& container.contains(f, true) == false)
				container.add(f);
		}
	}

}
