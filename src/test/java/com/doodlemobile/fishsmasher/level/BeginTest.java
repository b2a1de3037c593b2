package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class BeginTest {

	/** Level 20 (22 moves, targets 1 and 13) after three failed tries: boosters for shells, then the failure lead. */
	@Test
	public void showsTheLevelSellsBoostersAndLeadsBeforePlay() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		PersistenceHelper.saveCurrentLevel(20);
		ShopPersistenceHelper.saveShellNumber(5000);
		ArcadeState.ArcadeRecord.showFailureLead(20);
		for (int i = 0; i < 3; i++) {
			ArcadeState.ArcadeRecord.recordFailure(20);
		}
		ArcadeState.ArcadeRecord.showFailureLead(20);
		Host.load();
		Host.tap(240, 535);
		Probe.tap(Probe.level(20));
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertEquals(22, ArcadeState.remainingMoves);
		assertArrayEquals(new int[] { 1, 13 }, Arrays.copyOf(ArcadeState.sCollectTypes, ArcadeState.sRealTargetRoleNumber));

		Host.tap(132, 430); // the +5 moves booster
		assertEquals(5000 - ShopUtils.add5ShellPrice, ShopPersistenceHelper.getShellNumber());
		Host.tap(132, 430); // bought again: undone, refunded
		assertEquals(5000, ShopPersistenceHelper.getShellNumber());

		Host.tap(240, 541);
		assertEquals("LevelScreen, dialog FailureLead", Host.state());
		Host.tap(330, 550); // Use: an omnipotent fish for shells, then the level
		assertEquals(5000 - ShopUtils.omnipotentFishShellPrice, ShopPersistenceHelper.getShellNumber());
		assertEquals("GameScreen", Host.screenName());
		assertEquals(20, ArcadeState.level);
	}
}
