package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.telephony.TelephonyManager;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;
import com.unicom.dcLoader.Utils;

/** Branches of the failure offers: the back key, a paid good of another offer, exactly enough pearls. */
@RunWith(RobolectricTestRunner.class)
public class FailureOfferRulesTest {

	@Test
	public void offersKeepTheirOwnBranches() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46001");
		Host.start();
		Host.load();
		ShopPersistenceHelper.savePerlNumber(30);
		DoodleGame.getInstance().showGameScreen(21);
		Host.frames(300);
		ArcadeState.remainingMoves = 0;
		Host.frames(100);
		assertEquals("OutOfMovesFailureHint", Host.dialogName());

		// Back does not dismiss an offer: it asks to quit, and back again returns to the offer.
		Host.back();
		assertEquals("QuitLevel", Host.dialogName());
		Host.back();
		assertEquals("OutOfMovesFailureHint", Host.dialogName());

		// A paid good of the shark's offer leaves this one open; the offer's own good plays on.
		paid(1);
		assertEquals("OutOfMovesFailureHint", Host.dialogName());
		paid(0);
		assertEquals("-", Host.dialogName());
		assertEquals(5, ArcadeState.remainingMoves);

		// The torpedo's good serves the self-explosion offer too; 30 pearls are exactly enough.
		ArcadeState.endByTorpedoSelf();
		Host.frames(100);
		assertEquals("TorpedoSelfExplosionFailureHint", Host.dialogName());
		paid(2);
		assertEquals("-", Host.dialogName());
		ArcadeState.endByCuttle();
		Host.frames(100);
		Host.tap(FailureOffersTest.PEARLS_X, FailureOffersTest.PLAY_ON_Y);
		assertEquals("-", Host.dialogName());
		assertEquals(0, ShopPersistenceHelper.getPerlNumber());
	}

	/** Buys good i through the carrier (China Unicom here), which answers paid this once. */
	private static void paid(int good) {
		Utils.nextResultPaid = true;
		DoodleGame.getInstance().purchase(good);
		Host.frames(20);
	}
}
