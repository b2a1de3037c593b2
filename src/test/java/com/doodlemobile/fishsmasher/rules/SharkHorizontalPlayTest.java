package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.rules.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.host.Host;

/** The horizontal shark through the activity: level 20 from the map, played by swipes. */
@RunWith(RobolectricTestRunner.class)
public class SharkHorizontalPlayTest {

	/** The horizontal shark waits three moves, then eats its way left along its row. */
	@Test
	public void sharkEatsItsWayLeft() {
		start(20);
		playFromMap(20);
		assertEquals("GameScreen", Host.screenName());
		assertEquals(Rules.Mode.SharkHorizontal, ArcadeState.mode);
		Fish shark = find(Fish.TYPE_SHARKHORIZONTAL);
		int row = shark.v();
		assertEquals(7, shark.u());
		for (int i = 0; i < 4; i++)
			swipe();
		assertEquals(18, ArcadeState.remainingMoves);
		assertTrue(shark.u() < 7);
		assertEquals(row, shark.v());
	}
}
