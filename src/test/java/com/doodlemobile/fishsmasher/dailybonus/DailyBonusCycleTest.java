package com.doodlemobile.fishsmasher.dailybonus;

import static com.doodlemobile.fishsmasher.dailybonus.DailyBonusTest.BONUS_BUTTON;
import static com.doodlemobile.fishsmasher.dailybonus.DailyBonusTest.CLAIM;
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
public class DailyBonusCycleTest {

	/**
	 * Days count by the server's calendar day: a claim a second before midnight was yesterday; after
	 * the fifth day the cycle starts over, and so does it after a missed day; a claim today, or on a
	 * day ahead of the server, offers nothing.
	 */
	@Test
	public void cycleFollowsTheServersDays() {
		Host.start();
		Host.load();
		Host.tap(240, 535);
		long today = ServerTime.getInstance().getServerTime() / IntDate.OneDaySeconds * IntDate.OneDaySeconds;

		assertClaim(today - 1, 4, 0, 500);
		assertClaim(today - 3 * IntDate.OneDaySeconds, 1, 0, 500);
		assertClaim(today, 3, 3, 0);
		assertClaim(today + IntDate.OneDaySeconds, 2, 2, 0);
	}

	private static void assertClaim(long lastDay, int lastIndex, int savedIndex, int shells) {
		PersistenceHelper.saveLogicLastDay(lastIndex);
		PersistenceHelper.saveRealLastDay(lastDay);
		int before = ShopPersistenceHelper.getShellNumber();
		Host.tap(BONUS_BUTTON[0], BONUS_BUTTON[1]);
		assertEquals("DailyBonus", Host.dialogName());
		Host.tap(CLAIM[0], CLAIM[1]);
		assertEquals(before + shells, ShopPersistenceHelper.getShellNumber());
		assertEquals(savedIndex, PersistenceHelper.getLogicLastDay());
		Host.back();
	}
}
