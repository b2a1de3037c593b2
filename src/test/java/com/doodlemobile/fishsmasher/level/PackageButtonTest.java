/*
 * With the novice package marked as begun, opens the map on level 20 and taps the package button.
 * It checks the dialog's drawing order, that closing grants nothing, and what a paid purchase
 * grants. Payment goes through EgamePay, whose nextResultPaid flag makes the next purchase answer
 * paid. After buying, the package is no longer running and the current level stays 20.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.telephony.TelephonyManager;

import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.level.ui.PackageNovice;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

import cn.egame.terminal.paysdk.EgamePay;

@RunWith(RobolectricTestRunner.class)
public class PackageButtonTest {

	/** A begun novice package has a button on the map; closing grants nothing, buying grants the package. */
	@Test
	public void buysTheNovicePackageFromTheMap() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46003");
		Host.start();
		PersistenceHelper.buildDafaultData();
		PersistenceHelper.saveCurrentLevel(20);
		PersistenceHelper.savePackageNoviceBegin(true);
		Host.load();
		Host.tap(240, 535);
		Host.tap(435, 110); // the package button
		assertEquals("LevelScreen, dialog PackageNovice", Host.state());
		List<String> drawn = Probe.drawn(Probe.find(PackageNovice.class));
		assertTrue("the prop tile draws under its icon", drawn.indexOf("toolBG") < drawn.indexOf(AbstractProp.getPropName(2)));
		Host.back();
		assertEquals("LevelScreen, dialog -", Host.state());
		// Shells stay at 100 after closing; the purchase below adds to this base.
		assertEquals(100, ShopPersistenceHelper.getShellNumber());

		Host.tap(435, 110);
		// Set just before Buy, so this one payment answers paid.
		EgamePay.nextResultPaid = true;
		Host.tap(240, 540); // Buy
		assertEquals("LevelScreen, dialog -", Host.state());
		// The package adds 300 shells, 5 pearls, and one each of props 2 and 3.
		assertEquals(100 + 300, ShopPersistenceHelper.getShellNumber());
		assertEquals(20 + 5, ShopPersistenceHelper.getPerlNumber());
		assertEquals(1, ShopPersistenceHelper.getPropNumber(2));
		assertEquals(1, ShopPersistenceHelper.getPropNumber(3));
		assertFalse(PersistenceHelper.duringPackageNovice());
		assertEquals(20, PersistenceHelper.getCurrentLevel());
	}
}
