/*
 * Match variant used for CuttleFish mode. Before the shared match steps, it gives one affect(0) to
 * each distinct type 53 fish that sits orthogonally next to any matched fish.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class MatchCuttleFish extends Match {

	@Deprecated
	public MatchCuttleFish(){
	}
	
	private Array<Fish> container = new Array<Fish>();
	
	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processDefenseMode(perform, target);
		super.onPerformMatch(perform, reborn, target,straight);

	}
	
	/**
	 * The reused container is cleared first so entries from a previous pooled use are dropped.
	 * perform must not be empty because its first fish supplies the board. Always returns false.
	 */
	private boolean processDefenseMode(Array<Fish> perform, Fish swappedFish) {

		Board board = perform.get(0).getBoard();

		container.clear();

		for (Fish fish : perform) {
			int u = fish.u();
			int v = fish.v();

			findCuttle(container, board.cell(u - 1, v));
			findCuttle(container, board.cell(u + 1, v));
			findCuttle(container, board.cell(u, v - 1));
			findCuttle(container, board.cell(u, v + 1));
		}

		for (Fish fish : container) {
			fish.affect(0f);
		}

		return false;
	}

	private void findCuttle(Array<Fish> container, Cell c) {
		if (c != null) {
			Fish f = c.getFish();
			if (f!=null && f.getType() == 53
					) {
				// The identity check makes a type 53 fish next to several matched fish count once.
				if (container.contains(f, true) == false)
					container.add(f);
			}
		}
	}

}
