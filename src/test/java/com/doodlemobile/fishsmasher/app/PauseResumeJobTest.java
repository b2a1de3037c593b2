/*
 * Drives the game from the menu into a level screen's Begin dialog, then pauses and resumes it
 * through Host, checking the sea world track with Probe after each step.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.host.Host;

/** Pausing stops the music, resuming starts it again and the loading screen returns to the open screen. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeJobTest {

	@Test
	public void pauseStopsMusicAndResumeReturnsToOpenScreen() throws InterruptedException {
		Host.start();
		Host.load();
		Host.tap(240, 535);
		Host.tap(150, 3);
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertTrue(Probe.seaWorldPlaying());

		// Host.leave pauses the game, and the track must stop with it.
		Host.leave();
		assertFalse("paused, the music stops", Probe.seaWorldPlaying());

		// Resuming goes back through the loading screen, so a second Host.load is needed before
		// the Begin dialog shows again.
		Host.comeBack();
		assertEquals("LoadingScreen", Host.screenName());
		Host.load();
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertTrue("resumed, the music plays again", Probe.seaWorldPlaying());
	}
}
