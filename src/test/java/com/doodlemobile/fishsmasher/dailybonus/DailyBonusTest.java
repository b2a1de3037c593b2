/*
 * Seeds the saved daily bonus state, claims through the map's bonus dialog and checks the pearls
 * and the saved days. BONUS_BUTTON and CLAIM are tap points shared with DailyBonusCycleTest.
 */
package com.doodlemobile.fishsmasher.dailybonus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.app.ServerTime;
import com.doodlemobile.fishsmasher.utils.IntDate;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
	static final int[] BONUS_BUTTON = { 35, 110 };
	static final int[] CLAIM = { 240, 520 };

	/** Day index 2 was claimed yesterday by the server's clock: the map's bonus button offers index 3, 20 pearls. */
	@Test
	public void claimsTheNextDayOfTheCycle() {
		Host.start();
		Host.load();
		long now = ServerTime.getInstance().getServerTime();
		PersistenceHelper.saveLogicLastDay(2);
		// One day before now falls on the server's previous calendar day, so the claim continues
		// the cycle from index 2.
		PersistenceHelper.saveRealLastDay(now - IntDate.OneDaySeconds);
		int pearls = ShopPersistenceHelper.getPerlNumber();
		Host.tap(240, 535);
		Host.tap(BONUS_BUTTON[0], BONUS_BUTTON[1]);
		assertEquals("DailyBonus", Host.dialogName());
		Host.tap(CLAIM[0], CLAIM[1]);

		assertEquals(pearls + 20, ShopPersistenceHelper.getPerlNumber());
		assertEquals(3, PersistenceHelper.getLogicLastDay());
		// The real last day saved is the server time itself, not the start of its day.
		assertEquals(ServerTime.getInstance().getServerTime(), PersistenceHelper.getRealLastDay());
	}
}
