package com.doodlemobile.fishsmasher.scenes;

import static com.doodlemobile.fishsmasher.scenes.BoardPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.scenes.hint.BonusTime;
import com.doodlemobile.fishsmasher.scenes.hint.CompleteBanner;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

/** Playing a level, losing it and retrying, then winning it and going on to the next. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	/** Lays a run of three of the given role that swipe (2, 5) to (2, 4) makes, and nothing else. */
	private static void layRun(int role) {
		lay(".", ".", ".", "..r.....".replace('r', (char) ('0' + role)), "rr66....".replace('r', (char) ('0' + role)), ".", ".", ".", ".");
	}

	@Test
	public void playLoseRetryWin() {
		startLevel1();
		assertEquals("GameScreen, dialog -, level 1, moves 20, score 0", Host.state());
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				assertNotNull("cell " + u + "," + v + " filled", fish(u, v));
		assertFalse("the board starts without a run", hasRun());

		// A swap that makes no run goes back and costs nothing.
		int[] m = findSwap(false);
		int a = role(m[0], m[1]), b = role(m[2], m[3]);
		swipe(m[0], m[1], m[2], m[3]);
		settle();
		assertEquals(a, role(m[0], m[1]));
		assertEquals(b, role(m[2], m[3]));
		assertEquals(20, ArcadeState.remainingMoves);
		assertEquals(0, ArcadeState.score);

		// A run of a target's fish clears, scores, counts a move and the target; the board refills.
		int target = ArcadeState.sCollectTypes[0];
		layRun(target);
		swipe(2, 5, 2, 4);
		assertEquals(19, ArcadeState.remainingMoves);
		assertTrue(ArcadeState.score > 0);
		assertTrue(ArcadeState.sAccomplishedCollectNumber[0] >= 3);
		settle();
		for (int u = 0; u < 8; u++)
			for (int v = 0; v < 9; v++)
				assertNotNull("cell " + u + "," + v + " refilled", fish(u, v));
		assertFalse(hasRun());

		// Out of moves with the targets not met: the failure offer, then X, the Fail dialog, a life gone.
		int lives = ShopPersistenceHelper.getLiveNumber();
		ArcadeState.remainingMoves = 1;
		layRun(target);
		swipe(2, 5, 2, 4);
		awaitDialog("OutOfMovesFailureHint");
		assertEquals("OutOfMovesFailureHint", Host.dialogName());
		Host.tap(450, 243);
		assertEquals("LevelScreen, dialog Fail", Host.state());
		assertEquals(lives - 1, ShopPersistenceHelper.getLiveNumber());
		Host.tap(240, 540);
		assertEquals("LevelScreen, dialog Begin", Host.state());
		Host.tap(240, 541);
		settle();
		assertEquals("GameScreen, dialog -, level 1, moves 20, score 0", Host.state());

		// Targets met by a move: bonus time spends the moves left, the Complete banner, then the map's Complete dialog.
		int shells = ShopPersistenceHelper.getShellNumber();
		for (int i = 0; i < ArcadeState.sRealTargetRoleNumber; i++)
			GameStage.get().getScoreTask().achieve(ArcadeState.sCollectTypes[i], ArcadeState.sCollectTaskNumber[i] - (i == 0 ? 3 : 0), 0);
		assertFalse(ArcadeState.achieve);
		layRun(target);
		swipe(2, 5, 2, 4);
		assertTrue(ArcadeState.achieve);
		int left = ArcadeState.remainingMoves, score = ArcadeState.score;
		boolean bonusTime = false, banner = false;
		for (long end = System.currentTimeMillis() + 60000; Host.screenName().equals("GameScreen") && System.currentTimeMillis() < end;) {
			Host.frames(10);
			bonusTime |= shows(BonusTime.class);
			banner |= shows(CompleteBanner.class);
		}
		assertTrue(bonusTime && banner);
		assertEquals(0, ArcadeState.remainingMoves);
		assertTrue(ArcadeState.score >= score + 1000 * left);
		Host.frames(150);
		assertEquals("LevelScreen, dialog Complete", Host.state());
		assertTrue(ArcadeState.stars >= 1);
		assertTrue(ShopPersistenceHelper.getShellNumber() > shells);
		PlayerLevelData saved = PersistenceHelper.getPlayerLevelDatasAsObject()[0];
		assertEquals(ArcadeState.stars, saved.mStar);
		assertEquals(ArcadeState.score, (int) saved.mScore);
		assertEquals(2, PersistenceHelper.getCurrentLevel());

		// Next: the avatar walks on and level 2's Begin opens.
		Host.tap(240, 523);
		awaitDialog("Begin");
		assertEquals("LevelScreen, dialog Begin", Host.state());
		assertEquals(2, ArcadeState.level);
	}
}
