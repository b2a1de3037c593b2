/*
 * Checks PersistenceHelper's saved settings and progress: the values on a fresh start, three sound
 * switches that DoodleGame.initPlatform reads back, level saving with its limits, and the rate
 * record. Every test starts the game through Host.start first, and then reads or writes the
 * preferences either directly or through DoodleGame.
 */
package com.doodlemobile.fishsmasher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Preferences;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.host.Host;

/** The saved settings and progress that the start, map, settings and restart jobs read and write. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceRulesTest {

	/**
	 * Runs before every test, so each one begins from the game's own start rather than from a
	 * state left by another test.
	 */
	@Before
	public void freshInstall() {
		Host.start();
	}

	@Test
	public void freshInstallDefaults() {
		Preferences platform = PersistenceHelper.getPlatformDataSharedPreferences();
		assertTrue(PersistenceHelper.isMusicOpened(platform));
		assertTrue(PersistenceHelper.isSoundOpened(platform));
		assertTrue(PersistenceHelper.isAlarmOpened(platform));
		assertTrue(PersistenceHelper.isFirstLogin(platform));
		assertFalse(PersistenceHelper.isAdFree(platform));
		// The rate data is four underscore-joined booleans; in this test only the first starts
		// false.
		assertEquals("false_true_true_true", PersistenceHelper.getRateData(platform));
		assertEquals(1, PersistenceHelper.getCurrentLevel());

		PlayerLevelData[] levels = PersistenceHelper.getPlayerLevelDatasAsObject();
		// The save holds 160 entries, numbered 1 to 160, so index i holds level i + 1.
		assertEquals(160, levels.length);
		assertTrue(levels[0].mUnLocked);
		assertFalse(levels[1].mUnLocked);
		assertEquals(160, levels[159].mLevel);
	}

	@Test
	public void eachSwitchIsSavedUnderItsOwnKeyAndReadAtStart() {
		PersistenceHelper.setMusicOpened(false);
		assertFalse(PersistenceHelper.isMusicOpened());
		assertTrue(PersistenceHelper.isSoundOpened());
		assertTrue(PersistenceHelper.isAlarmOpened());
		PersistenceHelper.setSoundOpened(false);
		PersistenceHelper.setAlarmOpened(false);
		PersistenceHelper.setMusicOpened(true);
		assertTrue(PersistenceHelper.isMusicOpened());
		assertFalse(PersistenceHelper.isSoundOpened());
		assertFalse(PersistenceHelper.isAlarmOpened());

		// initPlatform copies the saved switches into DoodleGame and SoundSource, so music is on
		// while sound and alarm stay off, as set above.
		DoodleGame game = DoodleGame.getInstance();
		game.initPlatform();
		assertTrue(game.isMusicOpened() && SoundSource.getInstance().isEnableMusic());
		assertFalse(game.isSoundOpened() || SoundSource.getInstance().isEnableSound());
		assertFalse(game.isAlarmOpened());
	}

	@Test
	public void levelProgressRoundTrips() {
		PersistenceHelper.saveCurrentLevel(7);
		// 161 is one past the 160 levels, so this save is dropped and 7 stays current.
		PersistenceHelper.saveCurrentLevel(161);
		assertEquals("past the last level nothing is saved", 7, PersistenceHelper.getCurrentLevel());
		// The asserts below read "7_2500.0_true_2_0" as score 2500, unlocked and 2 stars; the
		// answer is true for the current level 7 and false for level 6 below it.
		assertTrue("the current level, with one after it", PersistenceHelper.savePlayerLevel(7, "7_2500.0_true_2_0"));
		assertFalse(PersistenceHelper.savePlayerLevel(6, "6_900.0_true_1_0"));
		// Level 8 is saved locked with 3 stars, yet it reads back with 0 stars.
		PersistenceHelper.savePlayerLevel(8, "8_0.0_false_3_0");

		PlayerLevelData[] levels = PersistenceHelper.getPlayerLevelDatasAsObject();
		assertEquals(2500f, levels[6].mScore, 0f);
		assertEquals(2, levels[6].mStar);
		assertTrue(levels[6].mUnLocked);
		assertEquals("a locked level shows no stars", 0, levels[7].mStar);
	}

	@Test
	public void rateIsRecordedInTheFirstSlot() {
		DoodleGame.getInstance().recordRate();
		Preferences platform = PersistenceHelper.getPlatformDataSharedPreferences();
		// Recording a rate flips only the first flag, from false to true.
		assertEquals("true_true_true_true", PersistenceHelper.getRateData(platform));
	}
}
