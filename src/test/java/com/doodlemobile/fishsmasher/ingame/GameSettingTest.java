/*
 * Opens the in-game settings on level 21. It checks that each toggle flips both the live
 * SoundSource flag and its saved preference, compared with the values read before tapping. It then
 * walks the back key and the settings' quit path: declining returns to settings, and confirming
 * ends in the Fail dialog at the cost of one life.
 */
package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

/** The in-game settings (music, sound, back to the game, quit) and the back key. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

	@Test
	public void settingsAndBackKeyLeadBackToTheGameOrOutToTheFailDialog() {
		Host.start();
		PersistenceHelper.saveCurrentLevel(21);
		Host.load();
		Probe.play(21);
		Host.frames(300);
		SoundSource sound = SoundSource.getInstance();
		boolean music = sound.isEnableMusic();
		boolean effects = sound.isEnableSound();

		// The settings button at the bottom left; the next two taps toggle music, then sound.
		Host.tap(30, 770);
		assertEquals("GameSetting", Host.dialogName());
		Host.tap(128, 280);
		assertEquals(!music, sound.isEnableMusic());
		assertEquals(!music, PersistenceHelper.isMusicOpened());
		Host.tap(239, 280);
		assertEquals(!effects, sound.isEnableSound());
		assertEquals(!effects, PersistenceHelper.isSoundOpened());
		Host.tap(240, 495);
		// The state string is cut at its level part, so only the screen and dialog are compared.
		assertEquals("GameScreen, dialog -", Host.state().replaceAll(", level.*", ""));

		Host.back();
		assertEquals("QuitLevel", Host.dialogName());
		Host.back();
		assertEquals("-", Host.dialogName());

		Host.tap(30, 770);
		Host.tap(240, 400);
		assertEquals("QuitLevel", Host.dialogName());
		Host.tap(330, 575);
		assertEquals("GameSetting", Host.dialogName());
		Host.tap(240, 400);
		// Lives are read just before confirming, so the drop of one is measured from this point.
		int lives = ShopPersistenceHelper.getLiveNumber();
		Host.tap(150, 575);
		assertEquals("LevelScreen, dialog Fail", Host.state());
		assertEquals(lives - 1, ShopPersistenceHelper.getLiveNumber());
	}
}
