package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.count;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.settle;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class BeginTest {

	/**
	 * Level 25 (23 moves, targets 1 and 20) after three failed tries: boosters for shells, a bought
	 * gift box on the board; with none bought, the failure lead, whose colour fish is on the board.
	 */
	@Test
	public void showsTheLevelSellsBoostersAndLeadsBeforePlay() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		PersistenceHelper.saveCurrentLevel(25);
		ShopPersistenceHelper.saveShellNumber(5000);
		ArcadeState.ArcadeRecord.showFailureLead(25);
		for (int i = 0; i < 3; i++) {
			ArcadeState.ArcadeRecord.recordFailure(25);
		}
		ArcadeState.ArcadeRecord.showFailureLead(25);
		Host.load();
		Host.tap(240, 535);
		Probe.tap(Probe.level(25));
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertEquals(23, ArcadeState.remainingMoves);
		assertArrayEquals(new int[] { 1, 20 }, Arrays.copyOf(ArcadeState.sCollectTypes, ArcadeState.sRealTargetRoleNumber));

		Host.frames(200); // the gift box, new on level 25, is shown for 3 s first
		Host.tap(132, 430); // the +5 moves booster
		assertEquals(5000 - ShopUtils.add5ShellPrice, ShopPersistenceHelper.getShellNumber());
		Host.tap(132, 430); // bought again: undone, refunded
		assertEquals(5000, ShopPersistenceHelper.getShellNumber());

		Host.tap(352, 430); // the gift box: bought, so Play skips the failure lead
		Host.tap(240, 541);
		assertEquals("GameScreen", Host.screenName());
		assertEquals(1, count(Fish.TYPE_GIFTBOX));
		assertEquals(0, count(Fish.TYPE_OMNIPOTENT));

		settle();
		Host.back(); // quit, retry, and Play with nothing bought
		Host.tap(150, 575);
		Host.tap(240, 540);
		Host.tap(240, 541);
		assertEquals("LevelScreen, dialog FailureLead", Host.state());
		Host.tap(330, 550); // Use: an omnipotent fish for shells, then the level
		assertEquals(5000 - ShopUtils.giftBoxShellPrice - ShopUtils.omnipotentFishShellPrice,
				ShopPersistenceHelper.getShellNumber());
		assertEquals("GameScreen", Host.screenName());
		assertEquals(25, ArcadeState.level);
		assertEquals(0, count(Fish.TYPE_GIFTBOX));
		assertEquals(1, count(Fish.TYPE_OMNIPOTENT));
	}
}
