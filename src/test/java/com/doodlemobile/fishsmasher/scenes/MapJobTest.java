package com.doodlemobile.fishsmasher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/**
 * The map opens on the current level; unlocked levels open Begin, locked ones
 * don't; stars shown; Back closes the open dialog or goes to the menu; Home goes to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

	/** The map settings' Home button, 56×56 at stage (-6.5, 307) while the settings are open. */
	private static final int HOME_X = 21, HOME_Y = 465;

	@Test
	public void mapOpensOnCurrentLevelAndOnlyUnlockedLevelsOpenBegin() {
		Host.start();
		// Progress saved by earlier play, before the loading screen reads it: levels 1-44 won and 45
		// next, on the third map from the top, off screen unless the map scrolls to it.
		PersistenceHelper.saveCurrentLevel(45);
		for (int number = 1; number <= 44; number++) {
			PlayerLevelData data = PlayerLevelData.create();
			data.mLevel = number;
			data.mUnLocked = true;
			data.mStar = number % 3 + 1;
			PersistenceHelper.savePlayerLevel(number, data.toString());
		}
		Host.load();
		Host.tap(240, 535);
		assertEquals("LevelScreen", Host.screenName());

		Level current = level(45);
		assertTrue(current.isCurrentLevel());
		int y = Probe.screenPoint(current)[1];
		assertTrue("current level on screen below the counters, at " + y, y > 140 && y < 800);
		assertNotNull(Probe.find(level(44), "ThreeStar"));
		assertNotNull(Probe.find(level(43), "TwoStar"));
		assertNotNull(Probe.find(level(42), "OneStar"));

		Probe.tap(level(46));
		assertEquals("a locked level opens nothing", "-", Host.dialogName());
		Probe.tap(level(44));
		assertEquals("Begin", Host.dialogName());
		assertEquals(44, ArcadeState.level);
		Host.back();
		assertEquals("-", Host.dialogName());
		Probe.tap(current);
		assertEquals("Begin", Host.dialogName());
		assertEquals(45, ArcadeState.level);
		Host.back();
		Host.back();
		assertEquals("MenuScreen", Host.screenName());

		Host.tap(240, 535);
		Host.tap(HOME_X, HOME_Y);
		assertEquals("MenuScreen", Host.screenName());
	}

	private static Level level(int number) {
		Level level = Probe.level(number);
		assertNotNull("level " + number, level);
		return level;
	}
}
