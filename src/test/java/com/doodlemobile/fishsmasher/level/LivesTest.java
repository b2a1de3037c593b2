/*
 * Starts with no lives and 60 pearls. The test follows Play into the lives shop, buys a refill,
 * fails level 7 by quitting, and closes the shop opened from the lives counter. With reminders
 * switched off, closing the shop leads to the full-life notification, whose OK switches the
 * reminder setting on.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LivesTest {

	/** No lives: Play leads to the lives shop; 50 pearls refill to five; a failed level costs one; the notice. */
	@Test
	public void buysLivesLosesOneAndOffersTheNotice() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		PersistenceHelper.saveCurrentLevel(7);
		// Consuming all five lives leaves none, so Play cannot start the level.
		ShopPersistenceHelper.consumeLive(5);
		ShopPersistenceHelper.savePerlNumber(60);
		PersistenceHelper.setAlarmOpened(false); // reminders switched off
		Host.load();
		Host.tap(240, 535);
		assertEquals(0, ArcadeState.remainingLives);
		Probe.tap(Probe.level(7));
		Host.tap(240, 541);
		assertEquals("LevelScreen, dialog PurchaseLives", Host.state());

		Host.tap(240, 575); // Buy
		// The refill costs 50 pearls: 60 − 50 leaves 10, and lives go from 0 to 5.
		assertEquals(10, ShopPersistenceHelper.getPerlNumber());
		assertEquals(5, ShopPersistenceHelper.getLiveNumber());
		assertEquals("LevelScreen, dialog Begin", Host.state());

		Host.tap(240, 541);
		Host.frames(300); // the level's goals banner
		Host.back();
		Host.tap(150, 575); // quit the level
		assertEquals("LevelScreen, dialog Fail", Host.state());
		// Quitting spends one life, 5 down to 4.
		assertEquals(4, ShopPersistenceHelper.getLiveNumber());

		Host.back();
		Host.tap(90, 50); // the lives counter
		assertEquals("LevelScreen, dialog PurchaseLives", Host.state());
		Host.tap(413, 207); // X
		assertEquals("LevelScreen, dialog FullLifeNotification", Host.state());
		Host.tap(240, 530); // OK
		assertEquals("LevelScreen, dialog -", Host.state());
		assertTrue(PersistenceHelper.isAlarmOpened());
	}
}
