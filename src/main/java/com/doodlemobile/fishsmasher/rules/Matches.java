package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Finds, each frame, the runs of Rules.Match3 or more matchable fish of one role along rows and
 * columns. Runs that share a fish become one Match, so crossing runs give the L and T shapes.
 * Every group then goes to Match.match, which performs or holds it back and frees it. The round
 * counts the groups performed since resetRound.
 */
public class Matches {

	private final Cells mCells;
	private final Array<Match> mGroups = new Array<Match>(false, 16);
	private final Array<Fish> mFishs = new Array<Fish>(false, 72);
	private final Array<Fish> mRun = new Array<Fish>(false, 9);
	private int mRound;
	private boolean mNewMatch;

	public Matches(Cells cells, Swapped swapped, Swaps swaps) {
		mCells = cells;
	}

	public void init() {
		mRound = 0;
		mNewMatch = false;
	}

	/**
	 * Returns the number of groups handed to Match.match this frame, held ones included.
	 */
	public int match() {
		mGroups.clear();
		mFishs.clear();
		for (int v = 0; v < 9; ++v) {
			for (int u = 0; u < 8; ++u)
				collect(mCells.cell(u, v));
			endRun();
		}
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v)
				collect(mCells.cell(u, v));
			endRun();
		}

		int count = 0;
		int performed = 0;
		for (Match group : mGroups) {
			// Match.getRebornFish needs a fish that is not an object, so a group of objects only
			// (ice, nets, torpedoes) is let go unmatched.
			boolean live = false, swapped = false, pending = false;
			for (Fish fish : mFishs) {
				if (fish.getMatch() == group) {
					live |= !fish.isObject();
					swapped |= fish.isSwapped();
					pending |= fish.isPending();
				}
			}
			if (!live) {
				for (Fish fish : mFishs)
					if (fish.getMatch() == group)
						fish.setMatch(null);
				Match.free(group);
				continue;
			}
			// The same test Match.match makes before it performs a group.
			if (swapped || !pending)
				performed++;
			group.match(mRound > 0);
			count++;
		}
		mRound += performed;
		mNewMatch = performed > 0;
		mGroups.clear();
		return count;
	}

	private void collect(Cell cell) {
		if (Board.matchable(cell)) {
			Fish fish = cell.getFish();
			if (mRun.size > 0 && mRun.peek().getRole() != fish.getRole())
				endRun();
			mRun.add(fish);
		} else {
			endRun();
		}
	}

	private void endRun() {
		if (mRun.size >= Rules.Match3) {
			Match group = null;
			for (Fish fish : mRun) {
				Match other = fish.getMatch();
				if (other == null || other == group)
					continue;
				if (group == null) {
					group = other;
				} else {
					mGroups.removeValue(other, true);
					group.merge(other);
				}
			}
			if (group == null) {
				group = Match.create();
				mGroups.add(group);
			}
			for (Fish fish : mRun) {
				if (fish.getMatch() == null)
					mFishs.add(fish);
				group.add(fish);
			}
		}
		mRun.clear();
	}

	public int getRoundMatch() {
		return mRound;
	}

	public void resetRound() {
		mRound = 0;
	}

	public boolean hasNewMatch() {
		return mNewMatch;
	}
}
