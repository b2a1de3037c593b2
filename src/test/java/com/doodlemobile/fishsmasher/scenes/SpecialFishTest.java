package com.doodlemobile.fishsmasher.scenes;

import static com.doodlemobile.fishsmasher.scenes.BoardPlay.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * Special fish from 4-runs, L shapes and 5-runs, their blasts and the swap combos, on
 * boards laid with role 6 for the runs and role 7 for the fish a blast must reach.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialFishTest {

	private static int count(int type, int role) {
		int n = 0;
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				if (fish(u, v) != null && (type < 0 || fish(u, v).getType() == type) && (role < 0 || fish(u, v).getRole() == role))
					n++;
		return n;
	}

	/** Lays the rows, swipes (u0, v0) onto (u1, v1) and waits for the board to settle. */
	private static void play(int u0, int v0, int u1, int v1, String... rows) {
		lay(rows);
		swipe(u0, v0, u1, v1);
		settle();
	}

	@Test
	public void specialsBlastsAndCombos() {
		startLevel1();

		// A row of four makes a vertical lightning, a column of four a horizontal one.
		play(2, 5, 2, 4, ".", ".", ".", "..6", "66.6", ".", ".", ".", ".");
		assertEquals(1, count(Fish.TYPE_LIGHTNING_V, 6));
		play(5, 2, 4, 2, ".", ".", ".", ".", ".", "....6", ".....6", "....6", "....6");
		assertEquals(1, count(Fish.TYPE_LIGHTNING_H, 6));
		// An L of five makes a nine-grid fish, a row of five an omnipotent one.
		play(3, 4, 2, 4, ".", ".", ".", ".", "66.6", "..6", "..6", ".", ".");
		assertEquals(1, count(Fish.TYPE_NINERECTANGLEGRID, 6));
		play(2, 5, 2, 4, ".", ".", ".", "..6", "66.66", ".", ".", ".", ".");
		assertEquals(1, count(Fish.TYPE_OMNIPOTENT, 6));

		// A vertical lightning in a run clears its column; the role 7 fish in column 6 stays.
		play(2, 5, 2, 4, ".7....7", ".", ".7", "..6", "6V", ".", ".7", ".", ".7");
		assertEquals(1, count(-1, 7));
		// A nine-grid fish in a run clears the 3 x 3 around it.
		play(2, 5, 2, 4, ".", ".", ".", "776", "6N", "7.7.7", ".", ".", ".");
		assertEquals(1, count(-1, 7));
		// Swapped with a fish, the omnipotent fish clears every fish of that fish's role.
		play(0, 0, 1, 0, ".", "...7", ".", ".....7", ".", ".", ".", ".", "O7");
		assertEquals(0, count(-1, 7));
		// Two lightnings swapped clear a row and a column.
		play(3, 4, 4, 4, "....7.7", ".", ".", ".", "7..HV..7", ".", ".", ".", "....7.7");
		assertEquals(2, count(-1, 7));
		// A nine-grid and a lightning swapped clear three lines.
		play(3, 4, 4, 4, "..7.7.7", ".", ".", ".", "...NV", ".", ".", ".", "..7.7.7");
		assertEquals(2, count(-1, 7));
	}
}
