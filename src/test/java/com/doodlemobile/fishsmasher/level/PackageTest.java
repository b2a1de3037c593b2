/*
 * Wins level 20 by setting ArcadeState's score and stars and opening the Complete screen directly.
 * It checks that the novice package dialog comes first and that its Buy, with no payment taken,
 * moves on to the Complete dialog. The current level then advances to 21, and the package is not
 * offered again for that level.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

	/** The first win in 15–25 offers the novice package in place of the complete dialog, which follows it. */
	@Test
	public void offersTheNovicePackageAtAWinInItsWindow() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		PersistenceHelper.saveCurrentLevel(20);
		Host.load();
		Host.tap(240, 535);
		Probe.tap(Probe.level(20));
		Host.tap(240, 541);
		assertEquals("GameScreen", Host.screenName());
		ArcadeState.score = 3000; // the level won, as GameScreen.showWin hands it over
		ArcadeState.stars = 1;
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Complete);
		// These frames let the Complete screen bring up its first dialog.
		Host.frames(150);
		assertEquals("LevelScreen, dialog PackageNovice", Host.state());
		assertTrue(PersistenceHelper.duringPackageNovice());

		int pearls = ShopPersistenceHelper.getPerlNumber();
		Host.tap(240, 540); // Buy: no carrier here, nothing is paid
		assertEquals(pearls, ShopPersistenceHelper.getPerlNumber());
		assertEquals("LevelScreen, dialog Complete", Host.state());
		assertEquals(21, PersistenceHelper.getCurrentLevel());
		// Asked for level 21, the game says the package is not to be shown again.
		assertFalse(DoodleGame.getInstance().shouldShowPackageNovice(21));
	}
}
