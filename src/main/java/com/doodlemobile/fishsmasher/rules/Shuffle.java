package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Fills the board at the start and drops its fish in, and reorders the movable fish when no swap
 * is left.
 */
public class Shuffle extends AbstractShuffle {
	private static final int maxTries = 1000;
	private static final float duration = 0.5f;

	private final Board mBoard;
	private final Solve mSolve;
	private final Array<Cell> mCells = new Array<Cell>();
	private final Array<Fish> mFishs = new Array<Fish>();
	private final Array<Fish> mOrigin = new Array<Fish>();

	public Shuffle(Board board, Solve solve) {
		mBoard = board;
		mSolve = solve;
	}

	public void fill() {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Cell cell = mBoard.cell(u, v);
				if (cell.isEnabled() && cell.getFish() == null) {
					mBoard.create(u, v, true);
					// A plain fish that would end a run of three is drawn again, so the board
					// starts without a run.
					for (int i = 0; i < maxTries && cell.getFish().getType() == 0 && runAt(u, v); i++) {
						Fish.free(cell.getFish());
						mBoard.create(u, v, false);
					}
				}
			}
		}
	}

	/**
	 * Without inBoard, the fallable fish of each column fall in from above the screen top, one row
	 * apart, the lowest first. With inBoard, the fish of the last shuffle move to their new cells
	 * and hold the board until they arrive.
	 */
	public void shuffleIn(boolean inBoard) {
		if (inBoard) {
			for (Fish fish : mFishs) {
				Cell cell = fish.getCell();
				fish.addAction(Actions.moveTo(cell.getX(), cell.getY(), duration));
				fish.stay(duration);
			}
			return;
		}

		for (int u = 0; u < 8; u++) {
			float y = 800f - mBoard.getY();
			for (int v = 0; v < 9; v++) {
				Fish fish = mBoard.cell(u, v).getFish();
				if (fish != null && fish.fallable()) {
					fish.setFalling(true);
					fish.setPosition(fish.getCell().getX(), y);
					y += 56;
				}
			}
		}
	}

	/**
	 * Reorders the fish of the movable cells until no run stands and a swap is left. If that
	 * fails, every fish goes back to its cell and false is returned.
	 */
	public boolean shuffle() {
		mCells.clear();
		mFishs.clear();
		mOrigin.clear();
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Cell cell = mBoard.cell(u, v);
				if (Board.movable(cell)) {
					mCells.add(cell);
					mFishs.add(cell.getFish());
				}
			}
		}
		mOrigin.addAll(mFishs);

		for (int i = 0; i < maxTries; i++) {
			mFishs.shuffle();
			put(mFishs);
			if (!hasRun() && mSolve.hasSolve()) {
				return true;
			}
		}

		put(mOrigin);
		mFishs.clear();
		return false;
	}

	private void put(Array<Fish> fishs) {
		for (int i = 0; i < mCells.size; i++) {
			mCells.get(i).putFish(fishs.get(i));
		}
	}

	private boolean hasRun() {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				if ((same(u, v, u + 1, v) && same(u, v, u + 2, v))
						|| (same(u, v, u, v + 1) && same(u, v, u, v + 2))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if the fish at (u, v) ends a run with the two cells before it, to the left or below.
	 */
	private boolean runAt(int u, int v) {
		return (same(u, v, u - 1, v) && same(u, v, u - 2, v)) || (same(u, v, u, v - 1) && same(u, v, u, v - 2));
	}

	private boolean same(int u, int v, int p, int q) {
		Cell a = mBoard.cell(u, v);
		Cell b = mBoard.cell(p, q);
		return b != null && Board.matchable(a) && Board.matchable(b)
				&& a.getFish().getRole() == b.getFish().getRole();
	}
}
