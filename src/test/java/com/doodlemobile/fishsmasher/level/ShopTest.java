/*
 * Drives the shop by taps on a started game: the map's shells counter opens the purchase dialog,
 * one button buys 1200 shells for 20 pearls, and with too few pearls the same spot leads to the
 * pearl page, then buys pearls through a carrier payment whose result is preset. Each step checks
 * the saved counts and the numbers shown.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.telephony.TelephonyManager;

import com.badlogic.gdx.math.Vector2;
import com.doodlemobile.fishsmasher.level.shop.PurchasePerl;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** From the map's shells counter: 1200 shells for 20 pearls, then too few pearls, the pearl page and 20 pearls. */
	@Test
	public void sellsShellsForPearlsAndPearlsForMoney() {
		// The SIM operator is set before Host.start, so it is in place when the game starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46003");
		Host.start();
		PersistenceHelper.buildDafaultData();
		// 30 pearls allow one 20-pearl purchase and leave 10, too few for a second; the 1300 below
		// means the defaults give 100 shells.
		ShopPersistenceHelper.savePerlNumber(30);
		Host.load();
		Host.tap(240, 535);
		Host.tap(265, 50); // the shells counter
		assertEquals("LevelScreen, dialog DefaultPurchaseScroll", Host.state());
		Host.tap(334, 238); // 1200 shells for 20 pearls
		assertEquals(10, ShopPersistenceHelper.getPerlNumber());
		assertEquals(1300, ShopPersistenceHelper.getShellNumber());
		assertTrue(Probe.shows("10") && Probe.shows("1300"));

		Host.tap(334, 238); // too few pearls: the pearl page
		assertEquals(1300, ShopPersistenceHelper.getShellNumber());
		assertEquals(64, (int) Probe.find(PurchasePerl.class).localToStageCoordinates(new Vector2()).x);

		// This must be set before the tap, so the payment that the tap starts reports paid; 10 +
		// 20 gives the 30 checked below.
		EgamePay.nextResultPaid = true;
		Host.tap(334, 238); // 20 pearls for money, paid through the carrier
		assertEquals(30, ShopPersistenceHelper.getPerlNumber());
		assertTrue(Probe.shows("30"));
	}
}
