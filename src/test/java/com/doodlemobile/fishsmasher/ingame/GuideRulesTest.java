package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/**
 * The guide's saved flags, one per guide level in order (levels 1, 2, 3, ...): a guide runs only
 * while its flag is false, and its flag is saved as soon as it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {

	@Test
	public void aGuideRunsOnlyWhileItsSavedFlagIsFalse() {
		Host.start();
		Host.load();
		PersistenceHelper.saveGuideData("true_false");

		assertGuide(1, "-");
		assertGuide(2, "MatchHorizontalContent");
		assertEquals("true_true", PersistenceHelper.getGuideData());
		// Back during a guide step is kept by the guide.
		Host.back();
		assertEquals("MatchHorizontalContent", Host.dialogName());
		// Level 3's flag is past the end of the saved ones: taken as shown. Level 7 has no guide.
		assertGuide(3, "-");
		assertGuide(7, "-");
		assertEquals("true_true", PersistenceHelper.getGuideData());
	}

	private static void assertGuide(int level, String step) {
		DoodleGame.getInstance().showGameScreen(level);
		Host.frames(50);
		assertEquals(step, Host.dialogName());
		if (step.equals("-")) {
			Host.frames(300);
			assertTrue(Gdx.input.getInputProcessor() instanceof GameStage);
		}
	}
}
