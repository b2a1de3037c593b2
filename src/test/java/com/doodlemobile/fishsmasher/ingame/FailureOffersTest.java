/*
 * Plays level 21 through four forced failures in turn and checks the offer dialog each one raises
 * and what its two play-on buttons do. Each failure is forced by setting ArcadeState directly or
 * calling its end method, then running frames so the game opens the dialog. Pearls are paid from
 * the saved balance. Money goes through GameInterface, whose nextResultPaid flag is set before
 * each tap that should succeed. All steps share one game, so pearls, moves and end state carry
 * over from one offer to the next.
 */
package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.telephony.TelephonyManager;
import cn.cmgame.billing.api.GameInterface;

import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

/**
 * Each failure offer (out of moves, shark, torpedo, cuttlefish) on level 21, with a China
 * Mobile SIM. The failure is set as the level's rules set it: no moves left, or the end reason.
 */
@RunWith(RobolectricTestRunner.class)
public class FailureOffersTest {
	/**
	 * Screen points of the offer's pearls and money buttons and their shared row;
	 * FailureOfferRulesTest taps them too.
	 */
	static final int PEARLS_X = 120, MONEY_X = 360, PLAY_ON_Y = 520;

	@Test
	public void offersPlayOnForPearlsOrMoneyAndXLeadsToFail() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
		Host.start();
		PersistenceHelper.saveCurrentLevel(21);
		ShopPersistenceHelper.init();
		ShopPersistenceHelper.savePerlNumber(40);
		Host.load();
		Probe.play(21);
		Host.frames(300);

		ArcadeState.remainingMoves = 0;
		Host.frames(100);
		assertEquals("OutOfMovesFailureHint", Host.dialogName());
		// Money with no paid answer leaves the offer open and adds no moves.
		Host.tap(MONEY_X, PLAY_ON_Y);
		assertEquals("OutOfMovesFailureHint", Host.dialogName());
		assertEquals(0, ArcadeState.remainingMoves);
		Host.tap(PEARLS_X, PLAY_ON_Y);
		assertEquals("-", Host.dialogName());
		assertEquals(5, ArcadeState.remainingMoves);
		// 40 pearls less 30 for the play-on leaves 10, and five moves are granted.
		assertEquals(10, ShopPersistenceHelper.getPerlNumber());

		ArcadeState.endByShark();
		Host.frames(100);
		assertEquals("SharkFailureHint", Host.dialogName());
		// With only 10 pearls this tap spends nothing and opens the purchase scroll instead.
		Host.tap(PEARLS_X, PLAY_ON_Y);
		assertEquals(10, ShopPersistenceHelper.getPerlNumber());
		assertEquals("DefaultPurchaseScroll", Host.dialogName());
		Host.back();
		assertEquals("SharkFailureHint", Host.dialogName());
		GameInterface.nextResultPaid = true;
		Host.tap(MONEY_X, PLAY_ON_Y);
		assertEquals("-", Host.dialogName());
		assertFalse(ArcadeState.end);

		ArcadeState.endByTorpedo();
		Host.frames(100);
		assertEquals("TorpedoExplosionFailureHint", Host.dialogName());
		GameInterface.nextResultPaid = true;
		Host.tap(MONEY_X, PLAY_ON_Y);
		assertEquals("-", Host.dialogName());

		ArcadeState.endByCuttle();
		Host.frames(100);
		assertEquals("CuttlefishFailureHint", Host.dialogName());
		// This corner tap closes the offer without playing on, which ends in the Fail dialog.
		Host.tap(450, 243);
		assertEquals("LevelScreen, dialog Fail", Host.state());
	}
}
