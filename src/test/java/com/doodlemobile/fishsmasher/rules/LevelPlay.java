package com.doodlemobile.fishsmasher.rules;

import static com.doodlemobile.fishsmasher.scenes.BoardPlay.board;
import static com.doodlemobile.fishsmasher.scenes.BoardPlay.fish;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/** Test helper: the game started once per test class with levels unlocked, levels opened, runs planted, moves made. */
final class LevelPlay {
	/** A colour no level uses, so a planted run never joins the fish around it. */
	static final int RUN = 7;
	private static boolean sStarted;
	/** True while hitBeside holds the fall. */
	private static boolean sHeld;

	/** Unlocks levels 1 to current (saved as the game saves them), starts the game to its menu, marks every guide seen. */
	static void start(int current) {
		if (sStarted)
			return;
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor levels = context.getSharedPreferences("playerLevelData", Context.MODE_PRIVATE).edit();
		for (int level = 1; level <= current; level++)
			levels.putString("level" + level, level + "_0.0_true_" + (level < current ? 3 : 0) + "_0");
		levels.commit();
		context.getSharedPreferences("levelMetaData", Context.MODE_PRIVATE).edit().putInt("currentLevel", current).commit();
		Host.start();
		Host.load();
		PersistenceHelper.saveGuideData(PersistenceHelper.getGuideData().replace("false", "true"));
		sStarted = true;
	}

	/** From the menu (brought back if a level is open): Play, the level on the map, then Begin's Play. */
	static void playFromMap(int level) {
		if (!Host.screenName().equals("MenuScreen")) {
			DoodleGame.getInstance().showMenuScreen();
			Host.frames(100);
		}
		Probe.play(level);
		ready();
	}

	/** Opens the level as Begin's Play does and lets its fish fall in. */
	static void open(int level) {
		sHeld = false;
		DoodleGame.getInstance().showGameScreen(level);
		ready();
	}

	/** Waits until the guide (seen, so only shown for a moment) hands the touches to the game and the board is still. */
	private static void ready() {
		for (int i = 0; i < 100 && Gdx.input.getInputProcessor() != GameStage.get(); i++)
			Host.frames(5);
		settle();
	}

	/** Lets the board fall again if hitBeside held it, and draws frames until it stays still (what a still board sets off has begun). */
	static void settle() {
		if (sHeld)
			ArcadeState.lockFall--;
		sHeld = false;
		for (int still = 0, i = 0; still < 2 && i < 300; i++) {
			Host.frames(10);
			still = board().isStatic() && ArcadeState.lockFall == 0 ? still + 1 : 0;
		}
	}

	/** The first fish of the type, bottom row first. */
	static Fish find(int type) {
		for (int v = 0; v < 9; v++)
			for (int u = 0; u < 8; u++)
				if (fish(u, v) != null && fish(u, v).getType() == type)
					return fish(u, v);
		return null;
	}

	/** How many of the target role the level has collected; -1 if it is not a target. */
	static int collected(int role) {
		for (int i = 0; i < ArcadeState.sRealTargetRoleNumber; i++)
			if (ArcadeState.sCollectTypes[i] == role)
				return ArcadeState.sAccomplishedCollectNumber[i];
		return -1;
	}

	/**
	 * Runs three plain fish in a line beside (u, v). The fall is held (lockFall, as the game's own effects hold
	 * it), so no refill cascade adds to the hit, until settle() or another helper lets it go. Where the held
	 * fall has left no such line, it lets the board refill first.
	 */
	static void hitBeside(int u, int v) {
		int[][] lines = { { -1, -1, 0, -1, 1, -1 }, { -1, 1, 0, 1, 1, 1 }, { -1, -1, -1, 0, -1, 1 }, { 1, -1, 1, 0, 1, 1 },
				{ -1, 0, -2, 0, -3, 0 }, { 1, 0, 2, 0, 3, 0 }, { 0, -1, 0, -2, 0, -3 }, { 0, 1, 0, 2, 0, 3 } };
		for (int pass = 0; pass < 2; pass++, settle()) {
			for (int[] line : lines) {
				if (plain(u + line[0], v + line[1]) && plain(u + line[2], v + line[3]) && plain(u + line[4], v + line[5])) {
					run(u + line[0], v + line[1], u + line[2], v + line[3], u + line[4], v + line[5]);
					return;
				}
			}
		}
		throw new AssertionError("no line of plain fish beside " + u + "," + v);
	}

	/** Colours the fish at the cells (u, v pairs) alike and holds the fall while the board matches them. */
	static void run(int... cells) {
		if (!sHeld)
			ArcadeState.lockFall++;
		sHeld = true;
		for (int i = 0; i < cells.length; i += 2)
			fish(cells[i], cells[i + 1]).setRole(RUN);
		Host.frames(60);
	}

	/** Turns the first three plain fish side by side (from the top left) into the given kind. */
	static void plant(int type, int role) {
		settle();
		for (int v = 8; v >= 0; v--) {
			for (int u = 0; u < 6; u++) {
				if (plain(u, v) && plain(u + 1, v) && plain(u + 2, v)) {
					for (int i = u; i < u + 3; i++) {
						fish(i, v).setType(type);
						fish(i, v).setRole(role);
						fish(i, v).setExtra(0);
					}
					settle();
					return;
				}
			}
		}
		throw new AssertionError("no three plain fish in a row");
	}

	private static boolean plain(int u, int v) {
		Fish fish = fish(u, v);
		return fish != null && fish.getType() == 0 && fish.movable();
	}

	/** A move as a successful swap ends it: counted, then the mode's and the obstacles' turn. */
	static void move() {
		settle();
		GameStage.get().swapped();
		settle();
	}

	/** Swipes the first pair of plain fish whose swap makes a run of three, scanning from the top left (the fewest fish fall after it). */
	static void swipe() {
		settle();
		for (int i = 0; i < 100 && !GameStage.get().isInputEnabled(); i++)
			Host.frames(5);
		for (int v = 8; v >= 0; v--) {
			for (int u = 0; u < 8; u++) {
				for (int d = 0; d < 2; d++) {
					int p = u + 1 - d, q = v - d;
					if (plain(u, v) && plain(p, q) && (makesRun(u, v, p, q) || makesRun(p, q, u, v))) {
						Host.drag(42 + 56 * u, 652 - 56 * v, 42 + 56 * p, 652 - 56 * q);
						settle();
						return;
					}
				}
			}
		}
		throw new AssertionError("no swap left");
	}

	/** True if the fish at (u, v), moved to (p, q), lines up three of its colour there. */
	private static boolean makesRun(int u, int v, int p, int q) {
		int role = fish(u, v).getRole();
		int[][] axes = { { 1, 0 }, { 0, 1 } };
		for (int[] axis : axes) {
			int length = 1;
			for (int side = -1; side <= 1; side += 2)
				for (int i = 1; same(p + side * i * axis[0], q + side * i * axis[1], role, u, v); i++)
					length++;
			if (length >= 3)
				return true;
		}
		return false;
	}

	private static boolean same(int u, int v, int role, int fromU, int fromV) {
		return !(u == fromU && v == fromV) && plain(u, v) && fish(u, v).getRole() == role;
	}
}
