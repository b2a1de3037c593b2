package com.doodlemobile.fishsmasher.rules;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.Wall;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The match-3 rules on a bare 8 x 9 grid of cells and fish: how Matches groups runs, the shape
 * Match reads from a group, what Pending holds back and what Solve finds.
 */
public class MatchRulesTest {

	private Cells cells;

	/** Fills the grid with role (u + 2v) % 5 + 1, which has neither a run nor a move. */
	@Before
	public void setUp() {
		ArcadeState.mode = Rules.Mode.Classic;
		cells = new Cells(null);
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Fish fish = new Fish();
				fish.setRole((u + 2 * v) % 5 + 1);
				cells.cell(u, v).putFish(fish);
			}
		}
	}

	/** Gives role 6 to the fish at the cells {u, v, u, v, ...}. */
	private List<Fish> six(int... uv) {
		List<Fish> fishs = new ArrayList<Fish>();
		for (int i = 0; i < uv.length; i += 2) {
			Fish fish = cells.cell(uv[i], uv[i + 1]).getFish();
			fish.setRole(6);
			fishs.add(fish);
		}
		return fishs;
	}

	/** Runs Matches with every fish pending, so the groups are counted and held back. */
	private int groups() {
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				cells.cell(u, v).getFish().setPending(true);
		int groups = new Matches(cells, null, null).match();
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				assertNull(cells.cell(u, v).getFish().getMatch());
				assertFalse(cells.cell(u, v).getFish().isMatched());
			}
		}
		return groups;
	}

	private int matchType(List<Fish> fishs) {
		Match match = Match.create();
		for (Fish fish : fishs)
			match.add(fish);
		int type = match.getMatchType();
		Match.free(match);
		return type;
	}

	@Test
	public void matchesGroupsRunsThatShareAFish() {
		assertEquals(0, groups());
		six(0, 0, 1, 0, 2, 0);
		assertEquals(1, groups());
		six(5, 2, 5, 3, 5, 4, 5, 5);
		assertEquals(2, groups());
		// An L and a T each join their row and column into one group.
		six(0, 7, 1, 7, 2, 7, 0, 6, 0, 5);
		six(5, 8, 6, 8, 7, 8, 6, 7, 6, 6);
		assertEquals(4, groups());
	}

	@Test
	public void matchTypeReadsTheShape() {
		assertEquals(Match.MATCHTYPE_3, matchType(six(0, 0, 1, 0, 2, 0)));
		assertEquals(Match.MATCHTYPE_4LINE_HORIZONTAL, matchType(six(0, 1, 1, 1, 2, 1, 3, 1)));
		assertEquals(Match.MATCHTYPE_4LINE_VERTICAL, matchType(six(7, 0, 7, 1, 7, 2, 7, 3)));
		assertEquals(Match.MATCHTYPE_5LINE, matchType(six(0, 8, 1, 8, 2, 8, 3, 8, 4, 8)));
		assertEquals(Match.MATCHTYPE_5Seven, matchType(six(0, 5, 1, 5, 2, 5, 0, 4, 0, 3)));
		assertEquals(Match.MATCHTYPE_5Seven, matchType(six(4, 6, 5, 6, 6, 6, 5, 5, 5, 4)));
	}

	@Test
	public void pendingHoldsTheRowAndColumnOfAFallingFish() {
		cells.cell(3, 6).getFish().setFalling(true);
		new Pending(cells).update();
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				assertEquals(u + "," + v, u == 3 || v == 6, cells.cell(u, v).getFish().isPending());
		cells.cell(3, 6).getFish().setFalling(false);
		new Pending(cells).update();
		assertFalse(cells.cell(3, 0).getFish().isPending());
	}

	@Test
	public void solveFindsTheOneMoveAndItsFish() {
		Wall wall = new Wall();
		Solve solve = new Solve(cells, wall);
		assertFalse(solve.hasSolve());
		List<Fish> fishs = six(0, 4, 1, 4, 2, 5);
		assertTrue(solve.hasSolve());
		AbstractSolution solution = solve.getRandomSolution();
		assertEquals(3, solution.getSolutionFishs().size());
		assertTrue(solution.getSolutionFishs().containsAll(fishs));
		solution.free();
		// A fish that cannot move makes no move.
		fishs.get(2).setSwapped(true);
		assertFalse(solve.hasSolve());
	}
}
