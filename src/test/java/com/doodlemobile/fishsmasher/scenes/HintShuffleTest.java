package com.doodlemobile.fishsmasher.scenes;

import static com.doodlemobile.fishsmasher.scenes.BoardPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.animitation.renderer.HintRenderer;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.hint.ShuffleBanner;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

/** The hint after 6 s of idle play, the shuffle of a board without a move, the loss when none can be made. */
@RunWith(RobolectricTestRunner.class)
public class HintShuffleTest {

	private static boolean hinted(int u, int v) {
		return fish(u, v).getRenderer() instanceof HintRenderer;
	}

	private static int[] roleCounts() {
		int[] counts = new int[8];
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				counts[fish(u, v).getRole()]++;
		return counts;
	}

	@Test
	public void hintShuffleAndLoss() {
		startLevel1();

		// One move left on the board: (2, 5) onto (2, 4). A swap that goes back restarts the idle time.
		lay(".", ".", ".", "..6", "66", ".", ".", ".", ".");
		long swiped = System.currentTimeMillis();
		swipe(6, 8, 7, 8);
		while (!hinted(0, 4) && System.currentTimeMillis() < swiped + 10000)
			Host.frames(1);
		long idle = System.currentTimeMillis() - swiped;
		assertTrue("hint after " + idle + " ms", idle >= 6000 && idle < 9000);
		assertTrue(hinted(1, 4) && hinted(2, 5));
		assertFalse(hinted(2, 4));

		// No move left: the shuffle banner, then the same fish reordered with a move and no run.
		lay();
		int[] counts = roleCounts();
		boolean banner = false;
		for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end;) {
			Host.frames(10);
			banner |= shows(ShuffleBanner.class);
		}
		assertTrue(banner);
		settle();
		assertEquals("GameScreen, dialog -, level 1, moves 20, score 0", Host.state());
		assertArrayEquals(counts, roleCounts());
		assertFalse(hasRun());
		assertNotNull(findSwap(true));

		// Five fish of five roles among stones: no move can be made, so the level is lost and a life goes.
		int lives = ShopPersistenceHelper.getLiveNumber();
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				boolean stone = v > 0 || u > 4;
				fish(u, v).setType(stone ? Fish.TYPE_STONE : 0);
				fish(u, v).setRole(stone ? 16 : u + 1);
			}
		}
		for (long end = System.currentTimeMillis() + 20000; Host.screenName().equals("GameScreen") && System.currentTimeMillis() < end;)
			Host.frames(10);
		awaitDialog("Fail");
		assertEquals("LevelScreen, dialog Fail", Host.state());
		assertTrue(ArcadeState.lose);
		assertEquals(lives - 1, ShopPersistenceHelper.getLiveNumber());
	}
}
