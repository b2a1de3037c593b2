package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.rules.LevelPlay.*;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.count;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/** Poison through the activity: level 63 from the map, played by swipes. */
@RunWith(RobolectricTestRunner.class)
public class PoisonPlayTest {

	/** After a move that clears no poison, the poison takes one more fish (a move whose runs clear some doesn't spread). */
	@Test
	public void poisonSpreads() {
		start(63);
		playFromMap(63);
		assertEquals(63, ArcadeState.level);
		assertEquals(2, count(Fish.TYPE_POISON));
		boolean spread = false;
		for (int i = 0; i < 3 && !spread; i++) {
			int poison = count(Fish.TYPE_POISON), moves = ArcadeState.remainingMoves;
			swipe();
			assertEquals(moves - 1, ArcadeState.remainingMoves);
			int now = count(Fish.TYPE_POISON);
			assertTrue(now == poison + 1 || now < poison);
			spread = now == poison + 1;
		}
		assertTrue(spread);
	}
}
