/*
 * Match variant used for Defense mode. Before the shared match steps, each distinct fish of
 * sharkType orthogonally next to the line loses one from its extra count, and it is matched once
 * the count would fall below 1.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class MatchDefense extends Match {

	@Deprecated
	public MatchDefense(){
	}
	
	private Array<Fish> container = new Array<Fish>();

	/** The type of the sharks hit beside a match: 23 here, 25 in MatchSharkHorizontal. */
	protected int sharkType = Fish.TYPE_SHARK;
	
	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processDefenseMode(perform, target);
		super.onPerformMatch(perform, reborn, target,straight);

	}
	
	private boolean processDefenseMode(Array<Fish> perform, Fish swappedFish) {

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

		// Example: extra 3 becomes 2 and is stored; extra 1 becomes 0, so the shark is matched
		// instead. A shark next to several matched fish is still counted once.
		for (Fish fish : container) {
			int extra = fish.getExtra();
			if (--extra >= 1) {
				fish.setExtra(extra);
			} else {
				fish.match();
			}
		}

		return false;
	}

	private void findShark(Array<Fish> container, Cell c) {
		if (c != null) {
			Fish f = c.getFish();
			if (f != null && f.getType() == sharkType) {
				if (container.contains(f, true) == false)
					container.add(f);
			}
		}
	}

}
