/*
 * Exercises SoundSource's music and sound switches, their receivers and the pause/start pair on
 * loaded sounds. Setup turns both switches on and starts the source before registering one
 * receiver for both kinds, so only calls made in a test can mark mHeard.
 */
package com.doodlemobile.fishsmasher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.common.SoundSource.MusicType;
import com.doodlemobile.host.Host;

/** The music and sound switches and the pause/start pair that the settings and lifecycle jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SoundSourceRulesTest {

	private SoundSource mSound;
	/**
	 * Slots 0 and 1 record whether the sound receiver was told and the status it got; slots 2 and
	 * 3 do the same for music.
	 */
	private final boolean[] mHeard = new boolean[4];

	@Before
	public void startWithSwitchesOn() {
		Host.start();
		mSound = SoundSource.getInstance();
		mSound.load();
		mSound.setEnableMusic(true, null);
		mSound.setEnableSound(true);
		// Tests begin un-paused, since a paused source starts no track.
		mSound.start();
		SoundSource.StatusReceiver receiver = new SoundSource.StatusReceiver() {
			@Override
			public void updateStatusSound(boolean status) {
				mHeard[0] = true;
				mHeard[1] = status;
			}

			@Override
			public void updateStatusMusic(boolean status) {
				mHeard[2] = true;
				mHeard[3] = status;
			}
		};
		// Registered after the switches are set, so the setup calls leave mHeard all false.
		mSound.addSoundStatusReceiver(receiver);
		mSound.addMusicStatusReceiver(receiver);
	}

	@Test
	public void musicSwitchStopsAndRestartsTrackSavesAndTellsReceivers() {
		mSound.playMusic_SeaWorld();
		assertTrue(Probe.seaWorldPlaying());

		// Switching saves the new state in DoodleGame and tells the music receiver false.
		mSound.switchMusicSource();
		assertFalse(Probe.seaWorldPlaying());
		assertFalse(DoodleGame.getInstance().isMusicOpened());
		assertTrue(mHeard[2]);
		assertFalse(mHeard[3]);
		mSound.playMusic_SeaWorld();
		assertFalse("a disabled switch plays nothing", Probe.seaWorldPlaying());

		// Enabling with a track type starts that track and tells receivers true.
		mSound.setEnableMusic(true, MusicType.SeaWorld);
		assertTrue(Probe.seaWorldPlaying());
		assertTrue(mHeard[3]);
	}

	@Test
	public void musicSetAtStartTellsNoReceiver() {
		// With a null type the switch is still saved, but no receiver is told, unlike the call
		// that passes a track type.
		mSound.setEnableMusic(false, null);
		assertFalse(mHeard[2]);
		assertFalse(DoodleGame.getInstance().isMusicOpened());
	}

	@Test
	public void oneTrackAtATime() {
		mSound.playMusic_SeaWorld();
		mSound.playMusic_GameScene();
		// Starting the game scene track stops the sea world track.
		assertFalse(Probe.seaWorldPlaying());
		assertTrue(((Music) Probe.field(mSound, "music_GameScene")).isPlaying());
	}

	@Test
	public void pauseStopsMusicUntilStartResumesIt() {
		mSound.playMusic_SeaWorld();
		mSound.pause();
		assertFalse(Probe.seaWorldPlaying());
		mSound.playMusic_SeaWorld();
		assertFalse("paused, nothing starts", Probe.seaWorldPlaying());
		mSound.start();
		assertTrue(Probe.seaWorldPlaying());

		mSound.pause();
		// Disabling while paused must keep start from resuming the track.
		mSound.setEnableMusic(false, null);
		mSound.start();
		assertFalse("start keeps a disabled switch silent", Probe.seaWorldPlaying());
	}

	@Test
	public void soundSwitchDropsNewSoundsSavesAndTellsReceivers() {
		mSound.playS_button();
		// playS_button queues one task, and SoundSource.update drains the queue.
		assertEquals(1, queued());
		SoundSource.update();
		assertEquals(0, queued());

		mSound.switchSoundSource();
		assertFalse(mSound.isEnableSound());
		assertFalse(DoodleGame.getInstance().isSoundOpened());
		assertTrue(mHeard[0]);
		assertFalse(mHeard[1]);
		mSound.playS_button();
		// With sound switched off, new sounds are not queued at all.
		assertEquals(0, queued());
	}

	@SuppressWarnings("unchecked")
	private int queued() {
		// Counts every queued task: the must-play list plus each priority list.
		int count = ((Array<?>) Probe.field(mSound, "mustPlayTask")).size;
		for (Array<?> list : (Array<Array<?>>) Probe.field(mSound, "mPriorityTask")) {
			count += list.size;
		}
		return count;
	}
}
