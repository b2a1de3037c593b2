package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.stages.GuideStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/** Level 1's tutorial runs on the first play and not on a replay. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void levelOneTutorialIsShownOnce() {
		Host.start();
		Host.load();
		Host.tap(240, 535);
		Host.tap(150, 3);
		Host.tap(240, 541);
		assertTrue(Gdx.input.getInputProcessor() instanceof GuideStage);
		assertEquals("EmptyContent", Host.dialogName());
		assertTrue(PersistenceHelper.getGuideData().startsWith("true_false_"));

		// The opening words close on a tap once the guide's 4 s lock is over; then the guided swap.
		Host.frames(300);
		Host.tap(240, 780);
		assertEquals("Match3Content", Host.dialogName());
		Host.drag(210, 372, 210, 428);
		// The last words come once the board is still, then fade in for 0.8 s.
		for (int i = 0; i < 1000 && !Host.dialogName().equals("EmptyContent"); i++) {
			Host.frames(1);
		}
		Host.frames(100);
		Host.tap(240, 780);
		assertTrue(Gdx.input.getInputProcessor() instanceof GameStage);

		// Quit, retry from the Fail dialog and play again: no tutorial this time.
		Host.back();
		Host.tap(150, 575);
		assertEquals("LevelScreen, dialog Fail", Host.state());
		Host.tap(240, 540);
		Host.tap(240, 541);
		assertEquals("GameScreen, dialog -, level 1", Host.state().replaceAll(", moves.*", ""));
		Host.frames(300);
		assertTrue(Gdx.input.getInputProcessor() instanceof GameStage);
	}
}
