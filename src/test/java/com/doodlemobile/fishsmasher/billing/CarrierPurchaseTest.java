/*
 * Sets a SIM code that OperatorManager maps to ChinaUnicom, opens the map's pearl shop and taps
 * the same pack twice, checking the player's pearls after each tap.
 */
package com.doodlemobile.fishsmasher.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;
import com.unicom.dcLoader.Utils;

@RunWith(RobolectricTestRunner.class)
public class CarrierPurchaseTest {

	/** On a China Unicom SIM, the fifth pearl pack (156) from the map's pearl shop: unpaid, then paid. */
	@Test
	public void pearlsAreGrantedOnlyWhenTheCarrierAnswersPaid() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("46001");
		Host.start();
		Host.load();
		Host.tap(240, 535);
		Host.tap(407, 43);
		// Checked here so that the pack taps below act on the shop dialog.
		assertEquals("DefaultPurchaseScroll", Host.dialogName());
		int pearls = ShopPersistenceHelper.getPerlNumber();

		Host.tap(334, 238 + 4 * 95);
		// Utils.nextResultPaid is not yet set, so this purchase is unpaid and the count must not
		// move.
		assertEquals(pearls, ShopPersistenceHelper.getPerlNumber());

		Utils.nextResultPaid = true;
		Host.tap(334, 238 + 4 * 95);
		// Only the paid second tap adds the pack's 156 pearls.
		assertEquals(pearls + 156, ShopPersistenceHelper.getPerlNumber());
	}
}
