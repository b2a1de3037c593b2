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
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.CuttleRelease;
import com.doodlemobile.fishsmasher.states.ArcadeState.CuttleFishExtras;

/**
 * The rules the modes rest on: Require's counters and bad-guy re-entry, the cuttlefish's ink, Swapped's
 * end-of-move poison spread, and the hits of the mode matches (MatchSharkHorizontal, MatchDefense, MatchCuttleFish,
 * MatchTorpedo), each on a level that has its bad guy.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeRulesTest {

	@Before
	public void startGame() {
		start(1);
	}

	/** Three hits finish a shark that has counted down; more than three moves later the next comes in on the first listed row. */
	@Test
	public void horizontalSharkHitsAndReentry() {
		open(20);
		Fish shark = find(Fish.TYPE_SHARKHORIZONTAL);
		assertEquals(6, shark.getExtra());
		for (int i = 0; i < 3; i++)
			move();
		assertEquals(3, shark.getExtra());
		finish(shark);
		assertEquals(0, count(Fish.TYPE_SHARKHORIZONTAL));
		assertTrue(collected(13) > 0);
		for (int i = 0; i < 3; i++)
			move();
		assertEquals(0, count(Fish.TYPE_SHARKHORIZONTAL));
		move();
		Fish next = fish(7, 3);
		assertEquals(Fish.TYPE_SHARKHORIZONTAL, next.getType());
		assertEquals(6, next.getExtra());
	}

	/** The descending shark takes the same hits once it has counted down. */
	@Test
	public void defenseSharkHits() {
		open(40);
		Fish shark = find(Fish.TYPE_SHARK);
		assertEquals(6, shark.getExtra());
		for (int i = 0; i < 3; i++)
			move();
		int sharks = count(Fish.TYPE_SHARK);
		finish(shark);
		assertEquals(sharks - 1, count(Fish.TYPE_SHARK));
	}

	/** A cuttlefish waits one move (7 to 3), then three hits finish it. */
	@Test
	public void cuttleFishHits() {
		open(100);
		Fish cuttle = find(Fish.TYPE_CUTTLEFISH);
		assertEquals(7, cuttle.getExtra());
		move();
		assertEquals(3, cuttle.getExtra());
		finish(cuttle);
		assertEquals(0, count(Fish.TYPE_CUTTLEFISH));
	}

	/** A torpedo counts down one a move; runs beside it turn it 35, 36, 37, and the third defuses and collects it. */
	@Test
	public void torpedoHits() {
		open(117);
		Fish torpedo = find(Fish.TYPE_TORPEDO_NORMAL);
		assertEquals(9, torpedo.getExtra());
		move();
		assertEquals(8, torpedo.getExtra());
		for (settle(); torpedo.getType() == Fish.TYPE_TORPEDO_NORMAL || torpedo.getType() == Fish.TYPE_TORPEDO_ALARM1; settle()) {
			int type = torpedo.getType();
			hitBeside(torpedo.u(), torpedo.v());
			assertEquals(type + 1, torpedo.getType());
		}
		if (torpedo.getType() == Fish.TYPE_TORPEDO_ALARM2)
			hitBeside(torpedo.u(), torpedo.v());
		settle();
		assertEquals(0, count(Fish.TYPE_TORPEDO_ALARM2));
		assertTrue(collected(11) > 0);
	}

	/** Ink stays for two moves: every ink of a round, also ink taken again from the pool. */
	@Test
	public void inkStaysForTwoMoves() {
		CuttleFishExtras.init();
		CuttleRelease.create();
		CuttleRelease.create();
		CuttleFishExtras.init();
		CuttleRelease.create();
		CuttleRelease.create();
		CuttleFishExtras.update();
		assertEquals(2, CuttleFishExtras.sCuttleRelease.size);
		CuttleFishExtras.update();
		assertEquals(0, CuttleFishExtras.sCuttleRelease.size);
	}

	/**
	 * Poison spreads by one fish at the end of a move, not without one; a run that clears a poison
	 * fish stops the spread for that move only.
	 */
	@Test
	public void poisonSpread() {
		open(85);
		int poison = count(Fish.TYPE_POISON);
		settle();
		assertEquals(poison, count(Fish.TYPE_POISON));
		Fish one = find(Fish.TYPE_POISON);
		hitBeside(one.u(), one.v());
		settle();
		assertEquals(--poison, count(Fish.TYPE_POISON));
		move();
		assertEquals(++poison, count(Fish.TYPE_POISON));
	}

	/**
	 * Runs beside the bad guy take one hit each down to its last, which finishes it (a cascade between runs may
	 * hit it too). Returns with the fall still held, before the level's end (if that met its targets) plays out.
	 */
	private static void finish(Fish badGuy) {
		int type = badGuy.getType();
		for (settle(); badGuy.getType() == type && badGuy.getExtra() > 1; settle()) {
			int hits = badGuy.getExtra();
			hitBeside(badGuy.u(), badGuy.v());
			assertEquals(hits - 1, badGuy.getExtra());
		}
		if (badGuy.getType() == type)
			hitBeside(badGuy.u(), badGuy.v());
	}
}
