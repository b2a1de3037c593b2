package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.rules.LevelPlay.*;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.board;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.count;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.fish;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.host.Host;

/** Each mode by its rule, on the level that has it (modes from Rules, levels from make_levels.py). */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {

	@Before
	public void startGame() {
		start(1);
	}

	/** A run of a target colour counts toward it; out of moves with the targets unmet offers more moves. */
	@Test
	public void classic() {
		open(2);
		assertEquals(Rules.Mode.Classic, ArcadeState.mode);
		int role = ArcadeState.sCollectTypes[0];
		for (int u = 0; u < 3; u++)
			fish(u, 4).setRole(role);
		Host.frames(120);
		assertTrue(ArcadeState.sAccomplishedCollectNumber[0] >= 3);
		outOfMoves();
		assertFalse(ArcadeState.win);
		assertEquals("OutOfMovesFailureHint", Host.dialogName());
	}

	/** With no stone left in rows 1 to 4 the seabed rises two rows, new stones and chests coming in below; out of moves is a win. */
	@Test
	public void mining() {
		open(10000);
		assertEquals(Rules.Mode.Mining, ArcadeState.mode);
		Fish stone = fish(1, 0);
		for (int u = 0; u < 8; u++)
			if (fish(u, 1).getType() == Fish.TYPE_STONE)
				fish(u, 1).match();
		settle();
		assertEquals(2, stone.v());
		for (int v = 0; v < 2; v++)
			for (int u = 0; u < 8; u++)
				assertTrue(fish(u, v).getType() == Fish.TYPE_STONE || fish(u, v).getType() == Fish.TYPE_TREASURECHEST);
		outOfMoves();
		assertTrue(ArcadeState.win);
	}

	/** The lost fish that comes down beside its house goes home and is collected. */
	@Test
	public void findHome() {
		open(11);
		assertEquals(Rules.Mode.FindHome, ArcadeState.mode);
		Fish lost = find(Fish.TYPE_LOST), house = find(Fish.TYPE_HOUSE);
		assertEquals(house.u(), lost.u());
		for (int v = house.v() + 1; v < lost.v(); v++)
			fish(house.u(), v).match();
		Host.frames(400);
		assertEquals(0, count(Fish.TYPE_LOST));
		assertEquals(1, collected(15));
	}

	/** The shark counts down, then comes down a row a move, eating; eating the little fish fails the level. */
	@Test
	public void defense() {
		open(40);
		assertEquals(Rules.Mode.Defense, ArcadeState.mode);
		Fish shark = find(Fish.TYPE_SHARK);
		int v = shark.v();
		for (int i = 0; i < 3; i++)
			move();
		assertEquals(v, shark.v());
		move();
		assertEquals(v - 1, shark.v());
		movesUntilEaten(40);
		assertEquals(ArcadeState.sEndSharkDescend, ArcadeState.sEndReason);
		Host.frames(100);
		assertEquals("SharkFailureHint", Host.dialogName());
	}

	/** The torpedo counts down a move at a time and blows up at zero, which fails the level. */
	@Test
	public void torpedo() {
		open(117);
		assertEquals(Rules.Mode.Torpedo, ArcadeState.mode);
		for (int i = 0; i < 9 && ArcadeState.sEndReason == 0; i++)
			move();
		assertEquals(ArcadeState.sEndTorpedoSelfExplosion, ArcadeState.sEndReason);
		Host.frames(100);
		assertEquals("TorpedoSelfExplosionFailureHint", Host.dialogName());
	}

	/**
	 * The cuttlefish eats its way left; once hit, it inks the cells round what it eats, which can't be moved
	 * for a while; eating the little fish fails the level with the cuttlefish's offer.
	 */
	@Test
	public void cuttleFish() {
		open(100);
		assertEquals(Rules.Mode.CuttleFish, ArcadeState.mode);
		Fish cuttle = find(Fish.TYPE_CUTTLEFISH);
		int v = cuttle.v();
		hitBeside(cuttle.u(), v);
		assertEquals(6, cuttle.getExtra());
		for (int i = 0; i < 3 && cuttle.u() == 7; i++)
			move();
		assertEquals(6, cuttle.u());
		Cell eaten = cuttle.getCell();
		assertFalse(board().cell(7, v + 1).movable());
		assertFalse(eaten.movable());
		move();
		move();
		assertTrue(board().cell(7, v + 1).movable());
		movesUntilEaten(100);
		assertEquals(ArcadeState.sEndCuttleFish, ArcadeState.sEndReason);
		Host.frames(100);
		assertEquals("CuttlefishFailureHint", Host.dialogName());
	}

	/** Each run beside the blue fish moves it a cell toward the red one; side by side they kiss and are collected (the fall held meanwhile). */
	@Test
	public void kissingFish() {
		open(102);
		assertEquals(Rules.Mode.KisingFish, ArcadeState.mode);
		Fish blue = find(Fish.TYPE_KISSINGFISHBLUE), red = find(Fish.TYPE_KISSINGFISHRED);
		int distance = Math.abs(blue.u() - red.u()) + Math.abs(blue.v() - red.v());
		hitBeside(blue.u(), blue.v());
		assertEquals(distance - 1, Math.abs(blue.u() - red.u()) + Math.abs(blue.v() - red.v()));
		for (int i = 0; i < 12 && Math.abs(blue.u() - red.u()) + Math.abs(blue.v() - red.v()) > 1; i++)
			hitBeside(blue.u(), blue.v());
		settle();
		assertEquals(0, count(Fish.TYPE_KISSINGFISHRED));
		assertEquals(1, collected(9));
	}

	/** Moves until a bad guy eats the little fish; if cascades win the level first (which stops the bad guys), it is played again. */
	private static void movesUntilEaten(int level) {
		for (int attempt = 0; attempt < 3 && ArcadeState.sEndReason == 0; attempt++) {
			if (attempt > 0)
				open(level);
			for (int i = 0; i < 16 && ArcadeState.sEndReason == 0 && !ArcadeState.achieve; i++)
				move();
		}
	}

	private static void outOfMoves() {
		while (ArcadeState.remainingMoves > 0)
			GameStage.get().swapped();
		Host.frames(400);
	}
}
