package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.rules.LevelPlay.*;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.count;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.fish;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.host.Host;

/** Each obstacle family on a level that has it (obstacles from Rules, placed by make_levels.py). */
@RunWith(RobolectricTestRunner.class)
public class ObstaclesTest {

	@Before
	public void startGame() {
		start(1);
	}

	/** Ice and nets hold a fish of some colour; a run of that colour frees it, a plain fish left in place. */
	@Test
	public void iceAndNet() {
		freedByRun(40, Fish.TYPE_ICE);
		freedByRun(22, Fish.TYPE_NET);
	}

	private static void freedByRun(int level, int type) {
		open(level);
		Fish held = find(type);
		int u = held.u(), v = held.v();
		run(u - 1, v, u, v, u + 1, v);
		assertSame(held, fish(u, v));
		assertEquals(Fish.TYPE_NORMAL, held.getType());
	}

	/** One run beside the seaweed clears it, leaving a plain fish. */
	@Test
	public void seaweed() {
		open(12);
		Fish weed = find(Fish.TYPE_SEAWEED);
		hitBeside(weed.u(), weed.v());
		assertEquals(Fish.TYPE_NORMAL, weed.getType());
	}

	/** Each run beside the starfish takes a layer off; the third clears and collects it. */
	@Test
	public void starfish() {
		open(29);
		Fish star = find(Fish.TYPE_STARFISHLAYER1);
		int u = star.u(), v = star.v();
		for (settle(); star.getType() == Fish.TYPE_STARFISHLAYER1 || star.getType() == Fish.TYPE_STARFISHLAYER2; settle()) {
			int layer = star.getType();
			hitBeside(u, v);
			assertEquals(layer - 1, star.getType());
		}
		if (star.getType() == Fish.TYPE_STARFISHLAYER3)
			hitBeside(u, v);
		settle();
		assertNotEquals(Fish.TYPE_STARFISHLAYER3, fish(u, v).getType());
		assertTrue(collected(19) > 0);
	}

	/** The shell opens after three runs beside it and is collected. */
	@Test
	public void shell() {
		open(17);
		int shells = count(Fish.TYPE_SHELL);
		Fish shell = find(Fish.TYPE_SHELL);
		int u = shell.u(), v = shell.v();
		for (settle(); shell.getType() == Fish.TYPE_SHELL && shell.getExtra() > 1; settle()) {
			int left = shell.getExtra();
			hitBeside(u, v);
			assertEquals(left - 1, shell.getExtra());
		}
		if (shell.getType() == Fish.TYPE_SHELL)
			hitBeside(u, v);
		settle();
		assertNotEquals(Fish.TYPE_SHELL, fish(u, v).getType());
		// Chance cascades may open the other shell too: each opened shell is collected once.
		assertEquals(shells - count(Fish.TYPE_SHELL), collected(20));
	}

	/** The bottle cracks twice and breaks on the third run beside it, letting out the fish it held. */
	@Test
	public void bottle() {
		open(61);
		Fish bottle = find(Fish.TYPE_BOTTLE);
		int u = bottle.u(), v = bottle.v();
		for (settle(); bottle.getType() == Fish.TYPE_BOTTLE && bottle.getExtra() < 2; settle()) {
			int cracks = bottle.getExtra();
			hitBeside(u, v);
			assertEquals(cracks + 1, bottle.getExtra());
		}
		if (bottle.getType() == Fish.TYPE_BOTTLE)
			hitBeside(u, v);
		settle();
		assertNotEquals(Fish.TYPE_BOTTLE, fish(u, v).getType());
		assertTrue(collected(24) > 0);
	}

	/** A run beside the boat sends it to its other place, where it nets the fish around it. */
	@Test
	public void boat() {
		open(92);
		assertEquals(Fish.TYPE_BOAT, fish(2, 6).getType());
		assertEquals(Fish.TYPE_BOATPOSITION, fish(5, 2).getType());
		hitBeside(2, 6);
		settle();
		assertEquals(Fish.TYPE_BOATPOSITION, fish(2, 6).getType());
		assertEquals(Fish.TYPE_BOAT, fish(5, 2).getType());
		assertTrue(count(Fish.TYPE_NET) > 0);
	}

	/** A gift box (as the box booster puts one on the board) opens on a run beside it into a special fish. */
	@Test
	public void gift() {
		open(2);
		Fish gift = fish(3, 4);
		gift.setType(Fish.TYPE_GIFTBOX);
		hitBeside(3, 4);
		assertTrue(gift.getType() >= Fish.TYPE_NINERECTANGLEGRID && gift.getType() <= Fish.TYPE_OMNIPOTENT);
	}

	/** Three eggs in a run merge into one bigger egg; three of those hatch, and the young crocodile is collected. */
	@Test
	public void crocodileEggs() {
		open(31);
		assertEquals(0, collected(23));
		int eggs = count(Fish.TYPE_CROCODILEEGGPHASE2);
		plant(Fish.TYPE_CROCODILEEGGPHASE1, 21);
		assertEquals(eggs + 1, count(Fish.TYPE_CROCODILEEGGPHASE2));
		plant(Fish.TYPE_CROCODILEEGGPHASE2, 22);
		assertEquals(1, collected(23));
	}

	/** A run beside the stones breaks them. */
	@Test
	public void stone() {
		open(10000);
		assertEquals(Fish.TYPE_STONE, fish(3, 1).getType());
		int stones = count(Fish.TYPE_STONE);
		hitBeside(3, 1);
		assertEquals(stones - 3, count(Fish.TYPE_STONE));
		assertTrue(ArcadeState.score > 0);
	}

	/** A run beside a chest opens it: pearls, shells or five more moves. */
	@Test
	public void chest() {
		open(10000);
		Fish chest = fish(0, 1);
		assertEquals(Fish.TYPE_TREASURECHEST, chest.getType());
		int moves = ArcadeState.remainingMoves;
		hitBeside(chest.u(), chest.v());
		settle();
		assertEquals(1, count(Fish.TYPE_TREASURECHEST));
		assertTrue(collected(27) + collected(28) > 0 || ArcadeState.remainingMoves == moves + 5);
	}
}
