/*
 * Saves a record for each of levels 1 to 13, then wins level 14 by setting the score and stars and
 * opening the Complete screen directly. It checks that the first hidden level opens once that
 * dialog is closed. The test then plays the hidden level through the Begin dialog and reads its
 * saved last-play time to check a lock of about a day. After quitting, a tap on the hidden level
 * opens no dialog.
 */
package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class HiddenLevelTest {

	/** 39 stars, then a won level 14: the first hidden level (40 stars) opens, plays in Mining mode, then rests a day. */
	@Test
	public void opensAtItsStarsPlaysMiningAndLocksForADay() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		for (int level = 1; level <= 13; level++) {
			PersistenceHelper.savePlayerLevel(level, level + "_5000.0_true_3_0");
		}
		PersistenceHelper.saveCurrentLevel(14);
		Host.load();
		Host.tap(240, 535);
		// Before the win, the map holds no first hidden level.
		assertEquals(null, Probe.hiddenLevel(0));
		Probe.tap(Probe.level(14));
		Host.tap(240, 541);
		ArcadeState.score = 3000; // the level won, as GameScreen.showWin hands it over
		ArcadeState.stars = 1;
		DoodleGame.getInstance().showLevelScreen(LevelScreen.ScreenType.Complete);
		Host.frames(150);
		Host.back(); // the complete dialog closed: the map opens the hidden level
		assertEquals("LevelScreen, dialog OpenNewHiddenLevel", Host.state());
		Host.frames(500);
		HiddenLevel hidden = Probe.hiddenLevel(0);
		assertTrue(hidden.isUnlocked());

		Probe.tap(hidden);
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertEquals(Rules.Mode.Mining, ArcadeState.mode);
		Host.tap(240, 541);
		assertEquals("GameScreen", Host.screenName());
		// The hidden level runs as level 10000.
		assertEquals(10000, ArcadeState.level);
		long locked = PersistenceHelper.getPlayerHiddenLevelDatasAsObject()[0].mLastPlayTime - System.currentTimeMillis();
		// The lock is checked within a one-hour window, 23 to 24 hours ahead, because time passes
		// between saving the lock and reading it.
		assertTrue("locked for about a day", locked > 23 * 3600 * 1000L && locked <= 24 * 3600 * 1000L);

		Host.frames(300);
		Host.back();
		Host.tap(150, 575); // quit
		// Quitting after play leaves the level locked, so the next tap opens no dialog.
		assertFalse(hidden.isUnlocked());
		Probe.tap(hidden);
		assertEquals("LevelScreen, dialog -", Host.state());
	}
}
