/*
 * Builds the fixed 8-column by 9-row grid of Cell actors once, converts between grid indices and
 * 56-pixel positions, and applies level bytes through Rules.Arcade. init resets every cell to
 * enabled and fallable before loadData runs. loadData sets plies on enabled cells, disables the
 * others and adjusts fallable from the cell directly below. A final pass marks cells above the
 * topmost enabled row as fallable.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class Cells extends MyGroup {

	private static final String debug = "Cells";

	private final Board mBoard;
	private final Cell[][] mCells;

	public Cells(Board board) {
		mBoard = board;

		setSize(452, 512);

		mCells = new Cell[8][9];
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Cell cell = new Cell(this, u, v);
				mCells[u][v] = cell;
				addActor(cell);
			}
		}
	}

	public Board getBoard() {
		return mBoard;
	}

	public Cell cell(int u, int v) {
		// Out-of-range indices give null rather than throwing; hasCell also requires the cell to
		// be enabled.
		return checkBorder(u, v) ? mCells[u][v] : null;
	}

	public boolean hasCell(int u, int v) {
		return checkBorder(u, v) && mCells[u][v].isEnabled();
	}

	private boolean checkBorder(int u, int v) {
		return u >= 0 && u < 8 && v >= 0 && v < 9;
	}

	public void init() {
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Cell cell = mCells[u][v];
				cell.init();
			}
		}
	}

	public void loadData(byte[][] data) {
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Cell cell = mCells[u][v];

				byte bits = data[u][v];
				if (Rules.Arcade.enabled(bits)) {
					cell.setPlies(Rules.Arcade.plies(bits));

					// Rows are visited bottom-up within each column, so the cell below already has
					// its final enabled state.
					if (v - 1 >= 0) {
						Cell lower = mCells[u][v - 1];
						if (lower != null && !lower.isEnabled()) {
							cell.setFallable(Rules.Arcade.downTransfer(bits));
						}
					}
				} else {
					cell.setEnabled(false);

					if (v - 1 >= 0) {
						Cell lower = mCells[u][v - 1];
						if (lower != null) {
							if (lower.isEnabled()) {
								cell.setFallable(Rules.Arcade.upTransfer(data[u][v - 1]));
							} else if (!lower.isEnabled()) {
								lower.isEnabled();
							}
						}
					}
				}
			}
		}

		// cells above the highest enabled row can always be fallen through
		boolean find = false;
		int entryY = 0;
		// Scans from the top row down; the first row holding an enabled cell sets entryY, and from
		// that column onward in the row, cells above it become fallable, e.g. entryY 7 marks row
		// 8.
		for (int v = 9 - 1; v >= 0; --v) {
			if (find) {
				break;
			}

			for (int u = 0; u < 8; ++u) {
				
				Cell cell = mCells[u][v];
				
				if (cell.isEnabled() && v >= entryY) {
					entryY = v;
					find = true;
				}

				if (find) {
					for (int i = entryY + 1; i <= 8; ++i) {
						Cell up = mCells[u][i];
						if (up != null) {
							up.setFallable(true);
						}
					}
				}
			}
		}
	}

	public static float x(int u) {
		return u * 56;
	}

	public static float y(int v) {
		return v * 56;
	}

	public static float centerX(int u) {
		// 56 / 2 is integer 28, so centerX(2) is 140.
		return x(u) + 56 / 2;
	}

	public static float centerY(int v) {
		return y(v) + 56 / 2;
	}

	public static int u(float x) {
		// Floors, so an x of -1 gives -1, which cell() then rejects.
		return (int) Math.floor(x / 56);
	}

	public static int v(float y) {
		return (int) Math.floor(y / 56);
	}

	public static boolean adjacent(int u1, int v1, int u2, int v2) {
		// Manhattan distance of exactly 1: diagonal neighbours and the same cell are not adjacent.
		return (Math.abs(u1 - u2) + Math.abs(v1 - v2)) == 1;
	}
}
