/*
 * Pooled boat actor that sails to a target fish, switches its type, then turns the type-0 fish
 * around it into nets one at a time. setDestination builds a single action sequence. The inner
 * action classes carry the work of each step and adjust the shared ArcadeState.lockFall counter,
 * which the boat raises while it runs. FreeBoatAction ends the sequence by removing the boat from
 * the stage and returning it to the pool.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class BoatMoving extends Actor implements Pool.Poolable {
	private TextureRegion mBoatTextureRegion = GameSource.getInstance().fishAtlas.findRegion("boat1");
	/**
	 * Reused on every setDestination call: even slots hold a neighbour step and odd slots hold a
	 * 0.2 s delay.
	 */
	private Action[] switchToNetActions = new Action[16];

	public static BoatMoving create() {
		return Pools.obtain(BoatMoving.class);
	}

	public static void free(BoatMoving bm) {
		Pools.free(bm);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		batch.setColor(1, 1, 1, 1);
		batch.draw(mBoatTextureRegion, x, y);
	}

	public void setDestination(Fish from, Fish target, Board board, float toX, float toY) {
		// Clearing first drops any half-run sequence left from an earlier use of this pooled boat.
		clearActions();
		ArcadeState.lockFall++;

		SwitchTypeAction s = Pools.obtain(SwitchTypeAction.class);
		s.mFish = target;
		s.mSwitchType = 16;
		int u = target.u();
		int v = target.v();
		// turn the eight neighbours into nets one after another
		switchToNetActions[0] = createSwitchToNetAction(board, u - 1, v - 1);
		switchToNetActions[1] = createDelayActtion();
		switchToNetActions[2] = createSwitchToNetAction(board, u - 1, v);
		switchToNetActions[3] = createDelayActtion();
		switchToNetActions[4] = createSwitchToNetAction(board, u - 1, v + 1);
		switchToNetActions[5] = createDelayActtion();
		switchToNetActions[6] = createSwitchToNetAction(board, u, v + 1);
		switchToNetActions[7] = createDelayActtion();
		switchToNetActions[8] = createSwitchToNetAction(board, u + 1, v + 1);
		switchToNetActions[9] = createDelayActtion();
		switchToNetActions[10] = createSwitchToNetAction(board, u + 1, v);
		switchToNetActions[11] = createDelayActtion();
		switchToNetActions[12] = createSwitchToNetAction(board, u + 1, v - 1);
		switchToNetActions[13] = createDelayActtion();
		switchToNetActions[14] = createSwitchToNetAction(board, u, v - 1);
		switchToNetActions[15] = createDelayActtion();

		FreeBoatAction f = Actions.action(FreeBoatAction.class);
		f.mBoatMoving = this;
		f.mFrom = from;
		// Timing: 0.8 s to reach (toX, toY), then the target switch, then eight steps each
		// followed by 0.2 s, so the boat is freed about 2.4 s after the call.
		Action sequence = Actions.sequence(
				Actions.moveTo(toX, toY, 0.8f),
				s, Actions.sequence(switchToNetActions),
				f);

		this.addAction(sequence);
	}

	private Action createDelayActtion() {
		return Actions.delay(0.2f);
	}

	/**
	 * Off-board coordinates give a null cell, and a fish whose type is not 0 is left alone; both
	 * cases get a NoneAction so the array keeps its alternating layout. An eligible fish is marked
	 * in action and adds one to lockFall, which its SwitchTypeAction later subtracts.
	 */
	private Action createSwitchToNetAction(Board board, int u, int v) {
		Cell cell = board.cell(u, v);
		Action action;
		if (cell != null) {
			Fish fish = cell.getFish();
			if (fish != null && fish.getType() == 0) {
				ArcadeState.lockFall++;
				fish.setInAction(true);
				SwitchTypeAction s = Pools.obtain(SwitchTypeAction.class);
				s.mFish = fish;
				s.mSwitchType = 18;
				action = s;
				return action;
			}
		}

		action = Pools.obtain(NoneAction.class);
		return action;
	}

	@Override
	public void reset() {
	}

	public static class FreeBoatAction extends OnceAction {
		public BoatMoving mBoatMoving;
		public Fish mFrom;

		@Override
		public void act() {
			// Runs last, after every neighbour switch in the sequence has fired.
			mFrom.setInAction(false);
			ArcadeState.lockFall--;
			mBoatMoving.remove();
			BoatMoving.free(mBoatMoving);
		}

		@Override
		public void reset() {
			super.reset();
			mBoatMoving = null;
			mFrom = null;
		}
	}

	public static class SwitchTypeAction extends OnceAction {
		private Fish mFish;
		private int mSwitchType;

		@Override
		public void act() {
			mFish.setType(mSwitchType);
			SoundSource.getInstance().playS_net_boat();
			ArcadeState.lockFall--;
			mFish.setInAction(false);
		}

		@Override
		public void reset() {
			mFish = null;
		}

	}

	/**
	 * Empty step for a ring position that is not converted, so the delays still line up.
	 */
	public static class NoneAction extends OnceAction {
		@Override
		public void act() {
			// do not need implements.
		}
	}
}
