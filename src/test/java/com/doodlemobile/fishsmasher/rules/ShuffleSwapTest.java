package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.scenes.BoardPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.host.Host;

/** Swap's way back and Shuffle's fill and reorder, on level 1's board. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleSwapTest {

	@Test
	public void swapBackFillAndShuffle() {
		startLevel1();

		// A swap without a run exchanges the cells at once, then goes back and frees both fish.
		lay(".", ".", ".", "..6", "66", ".", ".", ".", ".");
		Fish a = fish(6, 8), b = fish(7, 8);
		Swap.swap(a, b);
		assertSame(board().cell(7, 8), a.getCell());
		assertTrue(a.isSwapped() && b.isSwapped());
		Host.frames(60);
		assertSame(board().cell(6, 8), a.getCell());
		assertSame(board().cell(7, 8), b.getCell());
		assertFalse(a.isSwapped() || a.isMoving() || b.isSwapped() || b.isMoving());
		assertEquals(board().cell(6, 8).getX(), a.getX(), 0);
		assertEquals(20, ArcadeState.remainingMoves);

		// fill gives every cell a fish and never a run.
		Solve solve = new Solve((Cells) board().cell(0, 0).getParent(), board().getWall());
		Shuffle shuffle = new Shuffle(board(), solve);
		for (int i = 0; i < 20; i++) {
			for (int u = 0; u < 8; u++)
				for (int v = 0; v < 9; v++)
					Fish.free(fish(u, v));
			shuffle.fill();
			for (int u = 0; u < 8; u++)
				for (int v = 0; v < 9; v++)
					assertNotNull(fish(u, v));
			assertFalse(hasRun());
		}

		// A board without a move is reordered into one with a move and no run.
		lay();
		assertFalse(solve.hasSolve());
		assertTrue(shuffle.shuffle());
		assertFalse(hasRun());
		assertTrue(solve.hasSolve());

		// Fish of one role can't be reordered without a run: each stays in its cell.
		String ones = "11111111";
		lay(ones, ones, ones, ones, ones, ones, ones, ones, ones);
		Fish[][] before = new Fish[8][9];
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				before[u][v] = fish(u, v);
		assertFalse(shuffle.shuffle());
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				assertSame(before[u][v], fish(u, v));
	}
}
