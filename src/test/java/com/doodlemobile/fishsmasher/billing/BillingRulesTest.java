/*
 * Checks the carrier billing rules: OperatorManager reads the carrier from the SIM code, Store
 * looks up pay codes and aliases per carrier, and each purchase backend grants a good only for a
 * paid code.
 */
package com.doodlemobile.fishsmasher.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.operator.AbPurchase;
import com.doodlemobile.gamecenter.operator.ChinaMobileMiGuPurchase;
import com.doodlemobile.gamecenter.operator.ChinaTelecomPurchase;
import com.doodlemobile.gamecenter.operator.ChinaUnicomPurchase;
import com.doodlemobile.gamecenter.operator.OperatorManager;
import com.doodlemobile.gamecenter.operator.OperatorManager.OperatorType;
import com.unicom.dcLoader.Utils;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

	@Test
	public void operatorComesFromTheSimsCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// codes and operators line up by index; "310260" is in no table and the empty string
		// matches none, so both give null.
		String[] codes = { "46000", "46007", "46001", "46006", "46003", "46011", "310260", "" };
		OperatorType[] operators = { OperatorType.ChinaMobile, OperatorType.ChinaMobile, OperatorType.ChinaUnicom,
				OperatorType.ChinaUnicom, OperatorType.ChinaTeleCom, OperatorType.ChinaTeleCom, null, null };
		for (int i = 0; i < codes.length; i++) {
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(codes[i]);
			assertEquals(codes[i], operators[i], OperatorManager.getOperatorName(activity));
		}
	}

	/** The game's tables: "010" is pearl5 at China Unicom but pearl4 at China Mobile, and no code at China Telecom. */
	@Test
	public void payCodesAreLookedUpPerOperator() {
		// Creating the game's activity is what fills Store's tables; with Store's initial empty
		// arrays every lookup here would give null.
		Robolectric.buildActivity(FishSmasherApplication.class).create();
		assertEquals("010", Store.getPayCode(OperatorType.ChinaUnicom, "pearl5"));
		assertEquals("011", Store.getPayCode(OperatorType.ChinaMobile, "pearl5"));
		assertEquals("TOOL10", Store.getPayCode(OperatorType.ChinaTeleCom, "pearl5"));
		// The same code maps back to different aliases because getAlias(type, code) searches only
		// that operator's code array.
		assertEquals("pearl5", Store.getAlias(OperatorType.ChinaUnicom, "010"));
		assertEquals("pearl4", Store.getAlias(OperatorType.ChinaMobile, "010"));
		assertNull(Store.getAlias(OperatorType.ChinaTeleCom, "010"));
		// A null operator gives no code array, so indexOf returns -1 and getAlias(-1) is out of
		// range: null.
		assertNull(Store.getAlias(null, "010"));
		assertNull(Store.getPayCode(OperatorType.ChinaUnicom, "pearl7"));
		// Index 11 has an alias and index 12 is out of range, so the alias table holds exactly 12
		// entries.
		assertEquals("pearl6", Store.getAlias(11));
		assertNull(Store.getAlias(12));
	}

	/** Each carrier's backend: a payment left unpaid grants nothing; a paid one grants exactly the good whose code was paid. */
	@Test
	public void onlyAPaidCodeGrantsItsGood() {
		Activity activity = Robolectric.buildActivity(FishSmasherApplication.class).create().get();
		List<String> granted = new ArrayList<String>();
		Goods[] goods = { new Recorded("pearl4", granted), new Recorded("pearl5", granted) };
		AbPurchase[] backends = { new ChinaUnicomPurchase(activity, null, null, goods),
				new ChinaTelecomPurchase(activity, null, null, goods), new ChinaMobileMiGuPurchase(activity, goods) };
		// Each backend gets the same code twice, unpaid then paid; the flags go back to unpaid
		// afterwards so the next backend's first try is unpaid too.
		for (AbPurchase backend : backends) {
			String code = Store.getPayCode(backend.getOperatorType(), "pearl5");
			backend.purchase(code);
			setNextResultPaid(true);
			backend.purchase(code);
			setNextResultPaid(false);
		}
		// One entry per backend, in backend order, and only pearl5: an unpaid grant or a pearl4
		// grant would change the list.
		assertEquals("[pearl5 ChinaUnicom, pearl5 ChinaTeleCom, pearl5 ChinaMobile]", granted.toString());
	}

	/**
	 * The test relies on these three flags deciding whether the next purchase is answered as paid.
	 */
	private static void setNextResultPaid(boolean paid) {
		Utils.nextResultPaid = paid;
		EgamePay.nextResultPaid = paid;
		GameInterface.nextResultPaid = paid;
	}

	private static class Recorded extends Goods {
		private final List<String> mGranted;

		Recorded(String alias, List<String> granted) {
			super(alias);
			mGranted = granted;
		}

		@Override
		public void onPurchaseSuccess(OperatorType operatorType) {
			mGranted.add(getAlias() + " " + operatorType);
		}
	}
}
