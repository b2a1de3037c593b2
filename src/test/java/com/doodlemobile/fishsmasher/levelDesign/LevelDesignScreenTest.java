/*
 * Opens the level design screen by hand on level 34. It checks that the screen's stage takes the
 * input, that the board enables exactly the cells that the level's cell bytes enable, and that the
 * parameter panel reads the level's moves, targets and score settings.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.host.Host;

@RunWith(RobolectricTestRunner.class)
public class LevelDesignScreenTest {

	/** Opened as the map does in design mode, on level 34 (24 moves, 15 each of roles 5 and 2, four cells left out). */
	@Test
	public void opensOnALevelWithItsBoardAndSettings() {
		Host.start();
		Host.load();
		LevelDesignScreen screen = new LevelDesignScreen();
		DoodleGame.getInstance().setScreen(screen);
		// start comes after setScreen; one render and 20 frames pass before the board and panel
		// are read.
		screen.start(34);
		screen.render(0.02f);
		Host.frames(20);

		assertEquals("LevelDesignScreen", Host.screenName());
		GameStage stage = GameStage.get();
		assertSame(stage, Gdx.input.getInputProcessor());
		Board board = stage.getBoard();
		byte[][] cells = Rules.Arcade.getCell(34);
		// Counts the cells the board has disabled while checking each one against
		// Rules.Arcade.enabled; level 34 leaves 4 out.
		int left = 0;
		for (int u = 0; u < Rules.U; u++) {
			for (int v = 0; v < Rules.V; v++) {
				assertEquals(Rules.Arcade.enabled(cells[u][v]), board.cell(u, v).isEnabled());
				left += board.cell(u, v).isEnabled() ? 0 : 1;
			}
		}
		assertEquals(4, left);
		// Relies on the panel being the stage's second actor; adding another actor before it
		// breaks the cast.
		ParameterPanel panel = (ParameterPanel) stage.getActors().get(1);
		assertEquals(34, panel.mLevel.getLevel());
		assertEquals(24, panel.mMoves.getMoves());
		assertArrayEquals(new int[] { 2, 5 }, panel.mTargets.getTargets());
		assertArrayEquals(new int[] { 15, 15 }, panel.mTargets.getTargetsNum());
		assertArrayEquals(new float[] { 240, 1, 3, 6 }, panel.mScore.getScore(), 0);
	}
}
