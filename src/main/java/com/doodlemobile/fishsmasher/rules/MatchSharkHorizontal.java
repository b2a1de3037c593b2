package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * As MatchDefense, for the horizontal shark: each type 25 fish beside the group loses one extra
 * per match, and at extra 1 or below it is matched instead.
 */
public class MatchSharkHorizontal extends Match {

	@Deprecated
	public MatchSharkHorizontal(){
	}

	private Array<Fish> container = new Array<Fish>();

	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processSharkMode(perform);
		super.onPerformMatch(perform, reborn, target, straight);
	}

	private void processSharkMode(Array<Fish> perform) {
		Board board = perform.get(0).getBoard();

		container.clear();

		for (Fish fish : perform) {
			int u = fish.u();
			int v = fish.v();

			findShark(container, board.cell(u - 1, v));
			findShark(container, board.cell(u + 1, v));
			findShark(container, board.cell(u, v - 1));
			findShark(container, board.cell(u, v + 1));
		}

		for (Fish fish : container) {
			int extra = fish.getExtra();
			if (--extra >= 1) {
				fish.setExtra(extra);
			} else {
				fish.match();
			}
		}
	}

	private void findShark(Array<Fish> container, Cell c) {
		if (c != null) {
			Fish f = c.getFish();
			if (f != null && f.getType() == 25 && container.contains(f, true) == false)
				container.add(f);
		}
	}

}
