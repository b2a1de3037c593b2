package com.doodlemobile.fishsmasher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;
import com.doodlemobile.platform.AlarmManagement;

/**
 * The map's music, sound and reminder switches, saved for the next start; rate
 * opens the store's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSettingsJobTest {

	/** The map settings' open column: music, sound and reminder, 56×56 at stage x -1.5. */
	private static final int SWITCH_X = 26, MUSIC_Y = 675, SOUND_Y = 605, ALARM_Y = 535;

	@Test
	public void switchesTurnOffAndAreSavedAndRateOpensStore() {
		Host.start();
		Host.load();
		Host.tap(240, 535);
		SoundSource sound = SoundSource.getInstance();
		assertTrue(Probe.seaWorldPlaying());

		Host.tap(SWITCH_X, MUSIC_Y);
		assertFalse(sound.isEnableMusic());
		assertFalse("the map's music stops", Probe.seaWorldPlaying());
		assertFalse(PersistenceHelper.isMusicOpened());
		Host.tap(SWITCH_X, SOUND_Y);
		assertFalse(sound.isEnableSound());
		assertFalse(PersistenceHelper.isSoundOpened());
		Host.tap(SWITCH_X, ALARM_Y);
		assertFalse(AlarmManagement.getInstance().isEnable());
		assertFalse(PersistenceHelper.isAlarmOpened());

		Host.tap(SWITCH_X, MUSIC_Y);
		assertTrue(PersistenceHelper.isMusicOpened());
		assertTrue("the map's music plays again", Probe.seaWorldPlaying());

		// No map control opens the settings dialog that holds Rate (see the report), so it is shown here.
		LevelStage.getInstance().showSetting();
		Host.frames(100);
		assertEquals("LevelSetting", Host.dialogName());
		Host.tap(240, 400);
		Activity activity = Host.activity();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
	}
}
