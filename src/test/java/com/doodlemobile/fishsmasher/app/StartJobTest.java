/*
 * Starts the game, loads every asset and checks that each atlas, font, sound and music field of
 * the two asset singletons is filled once the menu is up, and that the menu plays its track.
 */
package com.doodlemobile.fishsmasher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.host.Host;

/** The loading screen, every asset loaded, then the menu with its music. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void startShowsLoadingThenMenuWithMusicAndEveryAsset() throws Exception {
		Host.start();
		assertEquals("LoadingScreen", Host.screenName());

		Host.load();
		assertEquals("MenuScreen", Host.screenName());
		// getFields gives only GameSource's public fields, which are read straight from the
		// instance; SoundSource's fields are found with getDeclaredFields, so private ones are
		// included, and read through Probe.field.
		for (Field field : GameSource.class.getFields()) {
			if (field.getType() == TextureAtlas.class || field.getType() == BitmapFont.class) {
				assertNotNull(field.getName(), field.get(GameSource.getInstance()));
			}
		}
		int sounds = 0;
		for (Field field : SoundSource.class.getDeclaredFields()) {
			if (field.getType() == Sound.class || field.getType() == Music.class) {
				assertNotNull(field.getName(), Probe.field(SoundSource.getInstance(), field.getName()));
				sounds++;
			}
		}
		// Guards against the loop matching no field at all, which would let the null checks pass
		// without checking anything.
		assertTrue(sounds > 70);
		assertTrue("the menu's music plays", Probe.seaWorldPlaying());
	}
}
