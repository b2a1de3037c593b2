package com.doodlemobile.fishsmasher.scenes;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.host.Host;

/**
 * Plays a level's board through Host for the level and rules tests: enters a level past its
 * tutorial, lays out fish, swipes cells and waits for the board to settle.
 */
public class BoardPlay {

	/** Starts the game and opens level 1 from the menu and map, its tutorial marked as seen. */
	public static void startLevel1() {
		Host.start();
		Host.load();
		PersistenceHelper.saveGuideData("true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true_true");
		Host.tap(240, 535);
		Host.tap(150, 3);
		Host.tap(240, 541);
		settle();
	}

	public static Board board() {
		return GameStage.get().getBoard();
	}

	/** The fish at (u, v), or null where there is none or no cell. */
	public static Fish fish(int u, int v) {
		Cell cell = board().cell(u, v);
		return cell == null ? null : cell.getFish();
	}

	/** How many fish of the type are on the board. */
	public static int count(int type) {
		int count = 0;
		for (int v = 0; v < 9; v++)
			for (int u = 0; u < 8; u++)
				if (fish(u, v) != null && fish(u, v).getType() == type)
					count++;
		return count;
	}

	/** The role of the matchable fish at (u, v), or -1. */
	public static int role(int u, int v) {
		if (u < 0 || u > 7 || v < 0 || v > 8 || !Board.matchable(board().cell(u, v)))
			return -1;
		return fish(u, v).getRole();
	}

	/**
	 * Lays plain fish of role (u + 2v) % 5 + 1, a layout without a run or a move, then the given
	 * rows, top row first, short rows padded with '.': a digit is a role; H, V, N and O are fish
	 * of role 6 of that special type (lightning horizontal, vertical, nine-grid, omnipotent).
	 */
	public static void lay(String... rows) {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				char c = rows.length == 0 || u >= rows[8 - v].length() ? '.' : rows[8 - v].charAt(u);
				Fish fish = fish(u, v);
				fish.setType("NHVO".indexOf(c) + 1);
				fish.setRole(c == '.' ? (u + 2 * v) % 5 + 1 : Character.isDigit(c) ? c - '0' : 6);
			}
		}
	}

	/** Swipes the fish at (u0, v0) onto (u1, v1). */
	public static void swipe(int u0, int v0, int u1, int v1) {
		Host.drag(42 + 56 * u0, 652 - 56 * v0, 42 + 56 * u1, 652 - 56 * v1);
	}

	/** Draws frames until the game stage takes input and the board is still, its effects done, at most 20 s. */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		while (!(Gdx.input.getInputProcessor() == GameStage.get() && GameStage.get().isInputEnabled()
				&& board().isStatic() && board().isNoFishInAction() && board().getActions().size == 0)
				&& System.currentTimeMillis() < end) {
			Host.frames(10);
		}
		assertTrue("board settles", board().isStatic());
	}

	/** Draws frames until the dialog with that name is open, at most 20 s, then a second for it to show. */
	public static void awaitDialog(String name) {
		for (long end = System.currentTimeMillis() + 20000; !Host.dialogName().equals(name) && System.currentTimeMillis() < end;)
			Host.frames(10);
		Host.frames(100);
	}

	/** True if the game stage shows an actor of that type (a banner). */
	public static boolean shows(Class<?> type) {
		return shows(GameStage.get().getRoot(), type);
	}

	private static boolean shows(Actor actor, Class<?> type) {
		if (type.isInstance(actor) && actor.isVisible())
			return true;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				if (shows(child, type))
					return true;
		return false;
	}

	/** True if three matchable fish of one role stand in a row or column. */
	public static boolean hasRun() {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				int r = role(u, v);
				if (r >= 0 && ((r == role(u + 1, v) && r == role(u + 2, v)) || (r == role(u, v + 1) && r == role(u, v + 2))))
					return true;
			}
		}
		return false;
	}

	/** A swap of neighbours {u0, v0, u1, v1} that makes a run (wanted true) or none (false). */
	public static int[] findSwap(boolean run) {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				for (int d = 0; d < 2; d++) {
					int p = u + 1 - d, q = v + d;
					if (p > 7 || q > 8 || role(u, v) < 0 || role(p, q) < 0 || role(u, v) == role(p, q))
						continue;
					Fish a = fish(u, v);
					Fish b = fish(p, q);
					int r = a.getRole();
					a.setRole(b.getRole());
					b.setRole(r);
					boolean made = hasRun();
					b.setRole(a.getRole());
					a.setRole(r);
					if (made == run)
						return new int[] { u, v, p, q };
				}
			}
		}
		return null;
	}
}
