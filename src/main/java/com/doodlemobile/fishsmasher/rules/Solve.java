/*
 * Looks for swap moves on the 8 by 9 fish grid and collects them as pooled Match3Solution objects.
 * Each scan first copies the live board into the scratch grids with clearMatrix then fillMatrix.
 * It then tries every pair of neighbouring cells through check, which either takes a special swap
 * trigger or swaps the pair in the matchable grid and counts runs with checkAndAdd. hasSolve stops
 * at the first move found, while hint and getRandomSolution gather every move into mSolutions.
 * hasPotentialSolve is a separate check that reads the cells directly and does not use the scratch
 * grids.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.Wall;

public class Solve {
	
	private Cells cells;
	private Wall wall;
	
	/**
	 * Solutions from the last scan. Each one is returned with free before the list is emptied. The
	 * capacity of 72 equals 8 times 9.
	 */
	private Array<AbstractSolution> mSolutions;
	/**
	 * The scratch grids are indexed [0..7][0..8]. movable holds the fish in cells that
	 * Board.movable accepts, and matchable holds the fish in cells that Board.matchable accepts.
	 * matchable is swapped in place to test a move, so a run is counted as if the move had been
	 * made.
	 */
	private Fish [][]movable;
	private Fish [][]matchable;
	/**
	 * Flags the cells that took part in a found move during the current scan.
	 */
	private boolean [][]solved;
	
	public Solve(Cells cells, Wall w) {
		this.cells = cells;
		wall = w;
		mSolutions = new Array<AbstractSolution>(72);
		movable = new Fish [8][9];
		matchable = new Fish [8][9];
		solved = new boolean [8][9];
		// Roles counted by hasPotentialSolve. Only the first seven are tested against the
		// three-fish threshold.
		mRoles = new int [] {1, 2, 3, 4, 5, 6, 7, 21, 22};
		countByRole = new int [mRoles.length];
		cellMovable = new boolean [8][9];
		cellMatchable = new boolean [8][9];
	}

	public void clear() {
	}
	
	/**
	 * Stops at the first move and leaves mSolutions empty.
	 */
	public boolean hasSolve() {
		return solve(true);
	}
	
	/**
	 * Fills mSolutions with every move found. The return value of solve is not used here.
	 */
	public void hint() {
		solve(false);
	}
	
	private void freeSolution() {
		for (AbstractSolution s : mSolutions) {
			s.free();
		}
		mSolutions.clear();
	}
	
	/**
	 * Takes the solution at index size/2 (with 5 found that is index 2) and frees all the others.
	 * The caller then owns the returned object, or gets null when no move exists.
	 */
	public AbstractSolution getRandomSolution() {
		hint();
		AbstractSolution s = null;
		if (mSolutions.size > 0) {
			s = mSolutions.get(mSolutions.size / 2);
			for (AbstractSolution s0 : mSolutions) {
				if (s0 != s) {
					s0.free();
				}
			}
			mSolutions.clear();
		}
		return s;
	}
	
	/**
	 * Old solutions are freed and the grids are reset before each scan, so nothing from an earlier
	 * board remains. In test mode, testOnly makes the first success return at once.
	 */
	private boolean solve(boolean testOnly) {
		boolean hasSolve = false;
		freeSolution();
		clearMatrix();
		fillMatrix();
		// The first pass pairs each cell with its neighbour at first index i-1, and the second
		// pass pairs it with the neighbour at second index j-1. Each unordered pair is tried once.
		for (int i = 1; i < 8; ++i) {
			for (int j = 0; j < 9; ++j) {
				hasSolve = check(i-1, j, i, j, testOnly);
				if (hasSolve && testOnly) {
					clearMatrix();
					return true;
				}
			}
		}
		for (int i = 0; i < 8; ++i) {
			for (int j = 1; j < 9; ++j) {
				hasSolve = check(i, j-1, i, j, testOnly);
				if (hasSolve && testOnly) {
					clearMatrix();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Writes only the cells that pass each test. That is why clearMatrix must run first: without
	 * it, fish from the previous board would survive in the cells that are now skipped.
	 */
	private void fillMatrix() {
		for (int m = 0; m < 8; ++m) {
			for (int n = 0; n < 9; ++n) {
				Cell cell = cells.cell(m, n);
				Fish fish = cell.getFish();
				if (Board.movable(cell)) {
					movable[m][n] = fish;
				}
				if (Board.matchable(cell)) {
					matchable[m][n] = fish;
				}
				solved[m][n] = false;
			}
		}
	}
	
	private void clearMatrix() {
		for (int m = 0; m < 8; ++m) {
			for (int n = 0; n < 9; ++n) {
				movable[m][n] = null;
				matchable[m][n] = null;
			}
		}
	}
	
	/**
	 * Both cells need a movable fish and the wall must allow the swap. The result is true when
	 * either cell is flagged in solved.
	 */
	private boolean check(int i, int j, int k, int l, boolean testOnly) {
		
		if (movable[i][j] == null) {
			return false;
		}
		if (movable[k][l] == null) {
			return false;
		}
		if (!wall.allow(i, j, k, l)) {
			return false;
		}
		
		int type1 = movable[i][j].getType();
		int type2 = movable[k][l].getType();
		
		// For a trigger pair the solution lists the fish to highlight. Type 4 is never listed
		// alone: if one fish is type 4, the solution holds only the other one. If both are type 4,
		// the first branch with type1 wins.
		if (Fish.triggerableOnSwap(movable[i][j], movable[k][l])) {
			if (type1 != 4 && type2 != 4) {
				solved[i][j] = true;
				solved[k][l] = true;
				createSolution(i, j, k, l);
			} else if (type1 == 4) {
				solved[i][j] = true;
				createSolution(k, l);
			} else if (type2 == 4) {
				solved[k][l] = true;
				createSolution(i, j);
			}
		} else {
			// The second swap puts the grid back, so later pairs are checked against the real
			// board.
			swap(i, j, k, l);
			// The fish that moved into (i,j) is checked first, and a success marks its original
			// cell (k,l).
			if (checkAndAdd(i, j, k, l, testOnly)) {
				solved[k][l] = true;
			}
			if (checkAndAdd(k, l, i, j, testOnly)) {
				solved[i][j] = true;
			}
			swap(i, j, k, l);
		}
		
		return solved[i][j] || solved[k][l];
		
	}
	
	private void swap(int i, int j, int p, int q) {
		Fish f = matchable[i][j];
		matchable[i][j] = matchable[p][q];
		matchable[p][q] = f;
	}
	
	private boolean hasRunAt(int i, int j) {
		boolean has = false;
		if (matchable[i][j] != null) {
			int color = matchable[i][j].getRole();
			int p = 1;
			int q = 1;
			for (; i-p >= 0; ++p) {
				if (!matches(i-p, j, color)) {
					break;
				}
			}
			for (; i+q < 8; ++q) {
				if (!matches(i+q, j, color)) {
					break;
				}
			}
			if (p + q - 1 >= 3) {
				has = true;
			} else {
				p = 1;
				q = 1;
				for (; j-p >= 0; ++p) {
					if (!matches(i, j-p, color)) {
						break;
					}
				}
				for (; j+q < 9; ++q) {
					if (!matches(i, j+q, color)) {
						break;
					}
				}
				if (p + q - 1 >= 3) {
					has = true;
				}
			}
		}
		return has;
	}
	
	/**
	 * The fish for the range p..q along one line are read from the live cells. If the loop reaches
	 * the crossing index, that fish is taken from row i of the moved fish. The fish at (i,j),
	 * which is the cell the moving fish starts from, is appended last.
	 */
	private void createSolution(boolean vertical, int seed, int p, int q, int i, int j) {
		Match3Solution s = Match3Solution.create();
		mSolutions.add(s);
		if (vertical) {
			for (int k = p; k <= q; ++k) {
				if (k != j) {
					s.addSolutionFish(cells.cell(seed, k).getFish());
				} else {
					s.addSolutionFish(cells.cell(i, k).getFish());
				}
			}
		} else {
			for (int k = p; k <= q; ++k) {
				if (k != i) {
					s.addSolutionFish(cells.cell(k, seed).getFish());
				} else {
					s.addSolutionFish(cells.cell(k, j).getFish());
				}
			}
		}
		Fish f = cells.cell(i, j).getFish();
		s.addSolutionFish(f);
	}
	
	private void createSolution(int i, int j) {
		Match3Solution s = Match3Solution.create();
		mSolutions.add(s);
		Fish f = cells.cell(i, j).getFish();
		s.addSolutionFish(f);
	}
	
	private void createSolution(int i, int j, int k, int l) {
		Match3Solution s = Match3Solution.create();
		mSolutions.add(s);
		s.addSolutionFish(cells.cell(i, j).getFish());
		s.addSolutionFish(cells.cell(k, l).getFish());
	}
	
	/**
	 * (i,j) already holds the swapped-in fish in matchable. p and q each start at 1 and grow for
	 * every matching neighbour on one side, so p+q-1 is the run length including (i,j).
	 */
	private boolean checkAndAdd(int i, int j, int k, int l, boolean testOnly) {
		boolean has = false;
		if (matchable[i][j] == null) {
			return false;
		}
		int color = matchable[i][j].getRole();
		int p = 1;
		int q = 1;
		for (; i-p >= 0; ++p) {
			if (!matches(i-p, j, color)) {
				break;
			}
		}
		for (; i+q < 8; ++q) {
			if (!matches(i+q, j, color)) {
				break;
			}
		}
		// For example, with matches at i-1 and i-2 the loop stops with p=3 and q=1, giving a
		// length of 3. The solution is then the two cells i-2..i-1 plus the moving fish.
		if (p + q - 1 >= 3) {
			has = true;
			if (testOnly) {
				return true;
			}
			if (p >= 3) {
				createSolution(false, j, i-2, i-1, k, l);
			}
			if (q >= 3) {
				createSolution(false, j, i+1, i+2, k, l);
			}
			if (p < 3 && q < 3) {
				createSolution(false, j, i-1, i+1, k, l);
			}
		}
		// In the second direction each side is capped at two neighbours, so p and q never exceed
		// 3.
		p = 1;
		q = 1;
		for (; j-p >= 0; ++p) {
			if (p > 2) {
				break;
			}
			if (!matches(i, j-p, color)) {
				break;
			}
		}
		for (; j+q < 9; ++q) {
			if (q > 2) {
				break;
			}
			if (!matches(i, j+q, color)) {
				break;
			}
		}
		if (p + q - 1 >= 3) {
			has = true;
			if (testOnly) {
				return true;
			}
			if (p >= 3) {
				createSolution(true, i, j-2, j-1, k, l);
			}
			if (q >= 3) {
				createSolution(true, i, j+1, j+2, k, l);
			}
			if (p < 3 && q < 3) {
				createSolution(true, i, j-1, j+1, k, l);
			}
		}
		return has;
	}
	
	/**
	 * A cell matches only when it holds a fish that reports matchable and has the same role as
	 * color.
	 */
	private boolean matches(int i, int j, int color) {
		return !(matchable[i][j] == null ||
				matchable[i][j].matchable() == false ||
				matchable[i][j].getRole() != color);
	}
	
	private int[] mRoles;
	private int[] countByRole;
	private boolean[][] cellMovable;
	private boolean[][] cellMatchable;
	/**
	 * 某种角色至少有3颗, 且存在3颗相连的可匹配的鱼可以通过一次交换延伸
	 */
	public boolean hasPotentialSolve() {
		
		// Counts the matchable fish of each listed role, skipping type 4. Roles not found in
		// mRoles are ignored.
		for (int i = 0; i < countByRole.length; ++i) {
			countByRole[i] = 0;
		}
		
		for (int col = 0; col < 8; ++col) {
			for (int row = 0; row < 9; ++row) {
				Cell c = cells.cell(col, row);
				Fish f = c.getFish();
				if (f != null && f.matchable() && f.getType() != 4) {
					int role = f.getRole();
					for (int i = 0; i != mRoles.length; ++i) {
						if (role == mRoles[i]) {
							countByRole[i] ++;
							break;
						}
					}
				}
			}
		}
		
		boolean had = false;
		for (int i = 0; i < mRoles.length - 2; ++i) {
			if (countByRole[i] >= 3) {
				had = true;
				break;
			}
		}
		
		if (!had) {
			return false;
		}
		
		// The cell grids are rebuilt here from the live cells. A cell is movable only when its
		// fish is matchable and the cell itself is movable.
		for (int col = 0; col < 8; ++col) {
			for (int row = 0; row < 9; ++row) {
				Cell c = cells.cell(col, row);
				Fish f = c.getFish();
				cellMatchable[col][row] = (f != null && f.matchable());
				cellMovable[col][row] = cellMatchable[col][row] && c.movable();
			}
		}
		
		int max, col, row;
		
		max = 8;
		col = 0;
		row = 0;
		until_potential:
		do {
			// For each three matchable cells in a row along the first index, this asks whether a
			// fish could be swapped onto either end or onto any of the three from the side. The
			// labelled do-while ends once col+2 reaches 8.
			if (col + 2 < max) {
				for (row = 0; row < 9; ++row) {
					if (cellMatchable[col][row] && cellMatchable[col + 1][row] && cellMatchable[col + 2][row]) {
						// 有3颗可匹配的鱼在同一行
						if (col > 0 && movable(col - 1, row, col, row)) {
							return true;
						} else if (col + 3 < max && movable(col + 3, row, col + 2, row)) {
							return true;
						} else if (row > 0 && (
									movable(col, row - 1, col, row) || movable(col + 1, row - 1, col + 1, row) || movable(col + 2, row - 1, col + 2, row)
								)) {
							return true;
						} else if (row + 1 < 9 && (
									movable(col, row + 1, col, row) || movable(col + 1, row + 1, col + 1, row) || movable(col + 2, row + 1, col + 2, row)
								)) {
							return true;
						}
					}
				}
			} else {
				break until_potential;
			}
			col += 1;
		} while (true);
		
		max = 9;
		col = 0;
		row = 0;
		// This is the same test along the second index, stopping once row+2 reaches 9.
		until_potential:
		do {
			if (row + 2 < max) {
				for (col = 0; col < 8; ++col) {
					if (cellMatchable[col][row] && cellMatchable[col][row + 1] && cellMatchable[col][row + 2]) {
						// 有3颗可匹配的鱼在同一列
						if (row > 0 && movable(col, row - 1, col, row)) {
							return true;
						} else if (row + 3 < max && movable(col, row + 3, col, row + 2)) {
							return true;
						} else if (col > 0 && (
									movable(col - 1, row, col, row) || movable(col - 1, row + 1, col, row + 1) || movable(col - 1, row + 2, col, row + 2)
								)) {
							return true;
						} else if (col + 1 < 8 && (
									movable(col + 1, row, col, row) || movable(col + 1, row + 1, col, row + 1) || movable(col + 1, row + 2, col, row + 2)
								)) {
							return true;
						}
					}
				}
			} else {
				break until_potential;
			}
			row += 1;
		} while (true);
		
		return false;
		
	}
	
	// 两个位置是否可以交换
	private boolean movable(int i, int j, int p, int q) {
		// The wall must also permit the pair, as it does in check.
		return cellMovable[i][j] && cellMovable[p][q] && wall.allow(i, j, p, q);
	}

}
