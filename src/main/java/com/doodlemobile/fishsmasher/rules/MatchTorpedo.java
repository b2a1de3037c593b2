/*
 * Gathers the torpedoes on the four sides of every fish in the group into one reused list, then
 * steps each one along before Match performs the group.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Each torpedo beside the group takes one hit per match: 35 becomes 36, 36 becomes 37, and a 37
 * is matched, which scores it.
 */
public class MatchTorpedo extends Match {

	@Deprecated
	public MatchTorpedo(){
	}

	/**
	 * Compared by identity, so each torpedo is hit once per match even when it touches several
	 * fish of the group.
	 */
	private Array<Fish> container = new Array<Fish>();

	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processTorpedoMode(perform);
		super.onPerformMatch(perform, reborn, target, straight);
	}

	private void processTorpedoMode(Array<Fish> perform) {
		Board board = perform.get(0).getBoard();

		container.clear();

		for (Fish fish : perform) {
			int u = fish.u();
			int v = fish.v();

			findTorpedo(container, board.cell(u - 1, v));
			findTorpedo(container, board.cell(u + 1, v));
			findTorpedo(container, board.cell(u, v - 1));
			findTorpedo(container, board.cell(u, v + 1));
		}

		// A 35 touching two fish of the group becomes 36 here, not 37, because it is listed once.
		for (Fish fish : container) {
			int type = fish.getType();
			if (type == 35) {
				fish.setType(36);
			} else if (type == 36) {
				fish.setType(37);
			} else {
				fish.match();
			}
		}
	}

	private void findTorpedo(Array<Fish> container, Cell c) {
		if (c != null) {
			Fish f = c.getFish();
			// Torpedoes already matched are left out, so a matched 37 is not matched a second
			// time.
			if (f != null && !f.isMatched() && f.getType() >= 35 && f.getType() <= 37
					&& container.contains(f, true) == false)
				container.add(f);
		}
	}

}
