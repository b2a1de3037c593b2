/*
 * Runs the per-turn board rules that follow a player's swap. receiveSignal and onBeginSwapped open
 * a turn and record whether a poison match happened; onEndSwapped closes it and spreads poison
 * only when no such match was recorded. update() reads the arcade mode. In torpedo mode it counts
 * torpedo timers down directly. In the shark and cuttle modes it queues a repeating board action
 * that waits for the board to settle, moves each creature one cell, updates obstacles, and then
 * removes itself.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.animitation.renderer.CuttleFishEatRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.SharkEatRenderer;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.CuttleRelease;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Swapped {
	public static final int SIG_NONE = 0;
	public static final int SIG_MATCHPOISON = 1;
	/**
	 * True between turns; onEndSwapped does nothing unless a signal has cleared it, so a turn's
	 * end is handled only once.
	 */
	private boolean mSwappedEnd = true;
	private Board mBoard;
	/**
	 * Scratch list of candidate fish, shared with the queued update actions through
	 * initBaseUpdateAction and cleared before and after each use.
	 */
	private Array<Fish> mPool;
	private Rules.Mode mMode;
	/**
	 * Holds each signal at most once per turn; SIG_NONE is never stored.
	 */
	private Array<Integer> mSignals = new Array<Integer>();

	public Swapped(Board board) {
		mBoard = board;
		mMode = Rules.Mode.Torpedo;
		mPool = new Array<Fish>();
	}

	public void onBeginSwapped() {
		receiveSignal(SIG_NONE);
	}

	public void receiveSignal(int signal) {
		mSwappedEnd = false;

		if (SIG_MATCHPOISON == signal) {
			if (!mSignals.contains(signal, false)) {
				mSignals.add(signal);
			}

		}
	}

	public void onEndSwapped() {
		if (mSwappedEnd)
			return;

		mSwappedEnd = true;

		// Poison spreads only on turns where no SIG_MATCHPOISON arrived.
		if (!mSignals.contains(SIG_MATCHPOISON, false))
			updatePoison();

		mSignals.clear();

	}

	public void update() {
		if (ArcadeState.achieve || ArcadeState.end)
			return;

		// With no moves left, creatures and timers stay put.
		if (ArcadeState.remainingMoves == 0) {
			return;
		}
		mMode = ArcadeState.mode;

		switch (mMode) {
		case Torpedo:
			updateTorpedo();
			break;
		case Defense:
			updateShark();
			break;
		case CuttleFish:
			updateCuttle();
			break;
		case SharkHorizontal:
			updateSharkHorizontal();
			break;
		default:
			break;

		}
	}

	/**
	 * Gathers the distinct eligible neighbours of every type-57 fish across the 8×9 grid, then
	 * turns one of them, chosen at random, into role 18 and type 57, so at most one fish is
	 * infected per call.
	 */
	public void updatePoison() {
		mPool.clear();
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Cell cell = mBoard.cell(u, v);
				Fish fish = cell.getFish();

				if (fish == null)
					continue;

				if (fish.getType() == 57) {
					addAdjacent(fish);
				}
			}
		}

		// infect one random neighbour of the poisoned fish
		Fish fish = mPool.random();

		// Array.random returns null on an empty array, so nothing is infected when no fish
		// qualifies.
		if (fish != null) {
			fish.setRole(18);
			fish.setType(57);
			SoundSource.getInstance().playS_infected_poison_1();
		}

		// clear the pool
		mPool.clear();
	}

	private void addAdjacent(Fish fish) {
		int u = fish.u();
		int v = fish.v();

		addValid(u - 1, v);
		addValid(u + 1, v);
		addValid(u, v - 1);
		addValid(u, v + 1);
	}

	/**
	 * Skips neighbours for which the board returns no cell, empty cells, objects, matched or
	 * unmatchable fish, types 28 and 27, and fish already pooled.
	 */
	private void addValid(int u, int v) {
		Cell cell = mBoard.cell(u, v);

		if (cell == null)
			return;

		Fish fish = cell.getFish();

		if (fish == null)
			return;

		int type = fish.getType();

		if (fish.isObject())
			return;

		if (fish.isMatched())
			return;

		if (!fish.matchable())
			return;

		if (type == 28)
			return;

		if (type == 27)
			return;

		if (mPool.contains(fish, true))
			return;

		mPool.add(fish);
	}

	/**
	 * Lowers the extra counter of every fish of type 35, 36 or 37 by one on each turn; there is no
	 * lower bound here.
	 */
	private void updateTorpedo() {
		mPool.clear();
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Cell cell = mBoard.cell(u, v);
				Fish fish = cell.getFish();

				if (fish == null)
					continue;

				int type = fish.getType();
				if (type == 35
						|| type == 36
						|| type == 37) {
					int extra = fish.getExtra();

					--extra;
					fish.setExtra(extra);
				}
			}
		}
	}

	/**
	 * Wraps the action in forever so it is retried every frame, and hands it that wrapper so it
	 * can remove itself once it has done its work.
	 */
	private Action initBaseUpdateAction(BaseUpdateAction ret) {
		ret.mBoard = mBoard;
		ret.pool = mPool;
		RepeatAction act = Actions.forever(ret);
		ret.mAction = act;
		return act;
	}

	private void updateShark() {
		CheckSharkAction ret = Actions.action(CheckSharkAction.class);
		mBoard.addAction(initBaseUpdateAction(ret));
	}

	private static void triggerShark(Fish shark) {
		shark.toFront();
		FailData.addBadGuy(shark);
		ArcadeState.endByShark();
	}

	private static void triggerCuttleFish(Fish cuttle) {
		cuttle.toFront();
		FailData.addBadGuy(cuttle);
		ArcadeState.endByCuttle();
	}

	private void updateSharkHorizontal() {
		CheckSharkHorizontalAction ret = Actions
				.action(CheckSharkHorizontalAction.class);
		mBoard.addAction(initBaseUpdateAction(ret));
	}

	private void updateCuttle() {
		ArcadeState.CuttleFishExtras.update();
		updateCuttleMovable();
		CheckCuttleAction ret = Actions.action(CheckCuttleAction.class);
		mBoard.addAction(initBaseUpdateAction(ret));
	}

	private void updateCuttleMovable() {
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Cell cell = mBoard.cell(u, v);
				cell.enableMovable();
			}
		}
	}

	/**
	 * On its single run, places the stored shark into the stored left cell.
	 */
	public static class PutAction extends OnceAction {
		private Fish mShark;
		private Cell mLeftCell;

		@Override
		public void act() {
			mLeftCell.putFish(mShark);

		}

	}

	/**
	 * Runs on a cuttle after its move. If CuttleFishExtras.remove reports that the fish was
	 * registered, it shows a release effect offset 60 down and left of the fish and blocks the
	 * cells around the eaten fish's cell.
	 */
	public static class UpdateReleaseAction extends OnceAction {
		private Cell mCenter;
		private Board mBoard;
		private final static float inset = 60;

		@Override
		public void act() {
			Fish fish = (Fish) getActor();

			if (ArcadeState.CuttleFishExtras.remove(fish)) {
				float x = fish.getX() - inset;
				float y = fish.getY() - inset;

				CuttleRelease cuttleRelease = CuttleRelease.create();
				cuttleRelease.setPosition(x, y);

				GameStage.get().addEffect(cuttleRelease, 5);

				disable(mCenter);
			}

		}

		/** disables the 3x3 block of cells around the center */
		private void disable(Cell center) {

			// For a centre at (4,5) this covers u 3..5 and v 4..6; cells off the board come back
			// null and are skipped.
			int startU = center.u() - 1;
			int startV = center.v() - 1;

			int endU = startU + 2;
			int endV = startV + 2;

			for (int u = startU; u <= endU; ++u) {
				for (int v = startV; v <= endV; ++v) {
					Cell cell = mBoard.cell(u, v);

					if (cell != null)
						cell.disableMovable(2);
				}
			}
		}

		@Override
		public void reset() {
			super.reset();
			mBoard = null;
			mCenter = null;
		}

	}

	public abstract static class BaseUpdateAction extends OnceAction implements
			IObstacleStrategy {
		public Action mAction;
		public Board mBoard;

		public Array<Fish> pool;

		/**
		 * Waits for a static board, then clears the fail data, moves the creatures, and updates
		 * obstacles with this object as the strategy. Removing the forever wrapper makes this run
		 * once per turn.
		 */
		@Override
		public void act() {
			if (!mBoard.isStatic())
				return;

			FailData.clear();

			process();

			Rules.Arcade.Obstacles.updateObstacles(ArcadeState.obstacles, this);

			mBoard.removeAction(mAction);
		}

		public abstract void process();

		@Override
		public void updateStarFishLayer() {

		}

		@Override
		public void updateSeaWeed() {

		}

		/**
		 * update the poison
		 */
		@Override
		public void updatePoison() {
			// Same spreading rule as Swapped.updatePoison, but eligibility rests on canBeAffected,
			// no sound plays, and the action removes its own repeat wrapper.
			pool.clear();
			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = mBoard.cell(u, v);
					Fish fish = cell.getFish();

					if (fish == null)
						continue;

					if (fish.getType() == 57) {
						addAdjacent(fish);
					}
				}
			}

			Fish fish = pool.random();

			if (fish != null) {
				fish.setRole(18);
				fish.setType(57);
			}

			// clear the pool
			pool.clear();

			mBoard.removeAction(mAction);
		}

		@Override
		public void updateBottle() {
		}

		@Override
		public void updateShell() {
		}

		@Override
		public void updateGift() {
		}

		@Override
		public void updateBoat() {

		}

		/**
		 * add neighbours which are fish and unique
		 */
		private void addAdjacent(Fish fish) {
			int u = fish.u();
			int v = fish.v();

			addValid(u - 1, v);
			addValid(u + 1, v);
			addValid(u, v - 1);
			addValid(u, v + 1);
		}

		private void addValid(int u, int v) {
			Cell cell = mBoard.cell(u, v);

			if (cell == null)
				return;

			Fish fish = cell.getFish();

			if (fish == null)
				return;

			if (fish.isObject())
				return;

			if (!fish.canBeAffected())
				return;

			if (pool.contains(fish, true))
				return;

			pool.add(fish);
		}

	}

	public static class SimpleUpdateAction extends BaseUpdateAction {
		public void process() {
		}
	}

	/**
	 * Moves each type-23 shark one cell down, eating the fish there. The shark lands at v-1, which
	 * the inner loop has already passed, so it cannot move twice in one pass.
	 */
	public static class CheckSharkAction extends BaseUpdateAction {
		public void process() {

			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = mBoard.cell(u, v);
					Fish fish = cell.getFish();

					if (fish == null)
						continue;

					int type = fish.getType();

					if (type != 23)
						continue;

					int extra = fish.getExtra();
					// Sharks with extra of 4 or more only count down: a shark with extra 5 waits
					// two turns (5→4, 4→3) and moves on the third.
					if (extra >= 4) {
						--extra;
						fish.setExtra(extra);
						continue;
					}

					Cell down = mBoard.cell(u, v - 1);

					if (down == null)
						continue;

					Fish downFish = down.getFish();

					// nothing to eat: move down into an enabled empty cell
					if (downFish == null) {
						// A disabled empty cell below blocks the shark for this turn.
						if (down.isEnabled()) {
							float x = down.getX();
							float y = down.getY();
							fish.addAction(Actions.moveTo(x, y, Swap.duration));
							down.putFish(fish);
						}
						continue;
					}

					fish.setRenderer(SharkEatRenderer.class);

					float x = down.getX();
					float y = down.getY();
					fish.addAction(Actions.moveTo(x, y, Swap.duration));

					// check trigger
					int downType = downFish.getType();

					// Eating a type-27 fish ends the game through ArcadeState.endByShark, after
					// the shark is recorded as the cause.
					if (downType == 27) {
						triggerShark(fish);
					}

					downFish.toFront();
					downFish.addAction(Actions.sequence(Actions.parallel(
							Actions.scaleTo(0, 0, 0.6f, Interpolation.sineOut),
							Actions.alpha(0, 0.6f, Interpolation.sineOut))));

					// The eaten fish is marked matched and shrinks and fades over 0.6s while the
					// shark takes its cell.
					downFish.stay(0.6f);
					downFish.setMatched(true);
					down.putFish(fish);
					fish.setRenderer(SharkEatRenderer.class);

					SoundSource.getInstance().playS_eat_fish_1();

				}
			}

		}
	}

	/**
	 * Same countdown and eating rule as CheckSharkAction, for type-25 sharks moving left. Each
	 * lands at u-1, which the outer loop has already visited, so none moves twice per pass.
	 */
	public static class CheckSharkHorizontalAction extends BaseUpdateAction {
		public void process() {

			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = mBoard.cell(u, v);
					Fish fish = cell.getFish();

					if (fish == null)
						continue;

					int type = fish.getType();

					if (type != 25)
						continue;

					int extra = fish.getExtra();
					if (extra >= 4) {
						--extra;
						fish.setExtra(extra);
						continue;
					}

					fish.setRenderer(SharkEatRenderer.class);

					Cell left = mBoard.cell(u - 1, v);

					if (left == null)
						continue;

					Fish leftFish = left.getFish();

					// Unlike the downward shark, it also passes over matched fish and does not
					// check whether the cell is enabled.
					if (leftFish == null || leftFish.isMatched()) {
						float x = left.getX();
						float y = left.getY();
						fish.addAction(Actions.moveTo(x, y, Swap.duration));
						left.putFish(fish);
						continue;
					}

					float x = left.getX();
					float y = left.getY();
					fish.addAction(Actions.moveTo(x, y, Swap.duration));

					// check trigger
					int leftType = leftFish.getType();

					if (leftType == 27) {
						triggerShark(fish);
					}

					leftFish.toFront();
					leftFish.stay(0.6f);
					leftFish.setMatched(true);
					leftFish.addAction(Actions.sequence(Actions.parallel(
							Actions.scaleTo(0, 0, 0.6f, Interpolation.sineOut),
							Actions.alpha(0, 0.6f, Interpolation.sineOut))));

					left.putFish(fish);

					SoundSource.getInstance().playS_eat_fish_1();

				}
			}
			mBoard.checkCreateBudGuy();
		}
	}

	public static class CheckCuttleAction extends BaseUpdateAction {
		public void process() {
			for (int u = 0; u != 8; ++u) {
				for (int v = 0; v != 9; ++v) {
					Cell cell = mBoard.cell(u, v);
					Fish cuttle = cell.getFish();

					if (cuttle != null
							&& cuttle.getType() == 53) {

						int extra = cuttle.getExtra();

						// Any extra of 4 or more drops straight to 3, so a cuttle waits exactly
						// one turn however high the counter is.
						if (extra >= 4) {
							cuttle.setExtra(3);
							continue;
						}

						cuttle.setRenderer(CuttleFishEatRenderer.class);

						Cell left = mBoard.cell(u - 1, v);

						if (left == null)
							continue;

						Fish leftFish = left.getFish();

						if (leftFish == null || leftFish.isMatched()) {

							float x = left.getX();
							float y = left.getY();

							cuttle.addAction(Actions.moveTo(x, y, 0.2f));
							left.putFish(cuttle);
							continue;
						}

						float x = left.getX();
						float y = left.getY();

						// The release action runs only after the 0.2s move finishes, centred on
						// the cell of the fish just eaten.
						UpdateReleaseAction updateReleaseAction = Actions
								.action(UpdateReleaseAction.class);
						updateReleaseAction.mBoard = mBoard;
						updateReleaseAction.mCenter = left;

						cuttle.addAction(Actions.sequence(
								Actions.moveTo(x, y, 0.2f), updateReleaseAction));

						// check trigger
						int leftType = leftFish.getType();

						if (leftType == 27) {
							triggerCuttleFish(cuttle);
						}

						leftFish.toFront();
						leftFish.stay(0.6f);
						leftFish.setMatched(true);
						leftFish.addAction(Actions.sequence(Actions.parallel(
								Actions.scaleTo(0, 0, 0.6f, Interpolation.sineOut),
								Actions.alpha(0, 0.6f, Interpolation.sineOut))));

						left.putFish(cuttle);

						SoundSource.getInstance().playS_eat_fish_1();
					}

				}
			}

			// Called once after every creature has moved.
			mBoard.checkCreateBudGuy();
		}
	}

}
