/*
 * Leaves one life and a recovery time already 16 minutes past, then opens the map. It checks that
 * lives are counted up and the next recovery time is moved forward, both in ArcadeState and in the
 * saved data.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LifeRecoveryTest {

	private static final long MINUTE = 60000;

	/** One life left and the next was due 16 minutes ago: the map counts three, the next comes in 14 minutes. */
	@Test
	public void givesALifeBackEveryFifteenMinutes() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		ShopPersistenceHelper.consumeLive(4);
		long due = System.currentTimeMillis() - 16 * MINUTE;
		ShopPersistenceHelper.saveFuture(due);
		Host.load();
		Host.tap(240, 535);
		assertEquals("LevelScreen, dialog -", Host.state());
		assertEquals(3, ArcadeState.remainingLives);
		assertEquals(3, ShopPersistenceHelper.getLeftLives(ShopPersistenceHelper.getPreference()));
		// The next recovery is 30 minutes after the old one: 16 minutes have passed and 14 are
		// still to go.
		assertEquals(due + 30 * MINUTE, ShopPersistenceHelper.getFutureTime());
		assertEquals(3, ShopPersistenceHelper.getLiveNumber());
	}
}
