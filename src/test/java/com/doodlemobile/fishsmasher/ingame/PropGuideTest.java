/*
 * Sets only the seventh guide flag false so that level 10 opens its prop guide. It then reads the
 * guide's finger actor through Probe.field on the stage that currently takes input, and checks
 * where the finger is on the screen.
 */
package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/** A prop guide points its finger at its prop's button, on the screen. */
@RunWith(RobolectricTestRunner.class)
public class PropGuideTest {

	@Test
	public void fishingNetGuideFingerBobsOverTheNet() {
		Host.start();
		Host.load();
		// Level 10's guide is the seventh.
		PersistenceHelper.saveGuideData("true_true_true_true_true_true_false");
		DoodleGame.getInstance().showGameScreen(10);
		Host.frames(50);
		assertEquals("SelectFishingNetProp", Host.dialogName());
		Actor finger = (Actor) Probe.field(Gdx.input.getInputProcessor(), "mGuideFinger");
		assertEquals(60, finger.getX(), 1);
		// Y is checked over a range rather than one value, because the finger bobs up and down.
		assertTrue(finger.getY() >= 90 && finger.getY() <= 130);
	}
}
