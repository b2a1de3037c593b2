package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

/**
 * Progress, currencies and settings kept across a restart. The activity can't be
 * destroyed here (onDestroy ends the process) and a second one in this JVM would reuse the first
 * one's singletons, so an earlier session's saving is done through the game's own PersistenceHelper
 * before the loading screen reads it, and the test checks what the started game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartJobTest {

	@Test
	public void savedProgressCurrenciesAndSettingsAreShownAtStart() {
		Host.start();
		PersistenceHelper.buildDafaultData();
		ShopPersistenceHelper.saveShellNumber(321);
		ShopPersistenceHelper.savePerlNumber(45);
		ShopPersistenceHelper.consumeLive(2);
		PersistenceHelper.saveCurrentLevel(5);
		for (int number = 1; number <= 4; number++) {
			PlayerLevelData data = PlayerLevelData.create();
			data.mLevel = number;
			data.mUnLocked = true;
			data.mStar = 3;
			PersistenceHelper.savePlayerLevel(number, data.toString());
		}
		PersistenceHelper.setMusicOpened(false);
		PersistenceHelper.setSoundOpened(false);
		PersistenceHelper.setAlarmOpened(false);

		Host.load();
		assertFalse("music off: the menu is silent", Probe.seaWorldPlaying());
		assertFalse(SoundSource.getInstance().isEnableSound());
		Host.tap(240, 535);
		Group root = Probe.stage().getRoot();
		for (String name : new String[] { "MusicButton", "SoundButton", "AlarmButton" }) {
			Button button = (Button) Probe.find(root, name);
			assertSame(name + " shows off", Probe.field(button, "mButtonOffStyle"), button.getStyle());
		}
		Actor counters = Probe.find(root, "ConsumeDisplay");
		assertEquals(321, Probe.field(Probe.field(counters, "mShell"), "mValue"));
		assertEquals(45, Probe.field(Probe.field(counters, "mPerl"), "mValue"));
		assertEquals(3, Probe.field(Probe.field(counters, "mLives"), "mValue"));

		assertNotNull(Probe.find(Probe.level(4), "ThreeStar"));
		assertTrue(Probe.level(5).isCurrentLevel());
		assertEquals(Touchable.enabled, Probe.level(5).getTouchable());
		assertEquals(Touchable.disabled, Probe.level(6).getTouchable());
	}
}
