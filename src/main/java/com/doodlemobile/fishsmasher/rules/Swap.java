/*
 * Animates two fish trading cells and decides whether the trade stands. swap() takes a pooled
 * instance, flags both fish, and starts a move for each toward the other's cell. It exchanges
 * their cells at once. When a's move ends, a's sequence runs swapEnd and then check. The instance
 * goes back to the pool on success, at the end of a swap-back, or on abort, and reset then nulls
 * its fields.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.rules.effects.Effects;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

public class Swap implements Pool.Poolable {
	/**
	 * Length in seconds of one swap leg; the shark moves in Swapped reuse it.
	 */
	public static final float duration = .2f;

	private Fish a;
	private Fish b;

	/**
	 * Returning true ends this action at once, so the enclosing sequence goes on to checkAction in
	 * the same step.
	 */
	private final Action swapEndAction = new Action() {
		@Override
		public boolean act(float delta) {
			swapEnd();
			return true;
		}
	};

	private final Action checkAction = new Action() {
		@Override
		public boolean act(float delta) {
			check();
			return true;
		}
	};

	private Action aAction;
	private Action bAction;

	private final Action swapBackEndAction = new Action() {
		@Override
		public boolean act(float delta) {
			swapBackEnd();
			return true;
		}
	};

	/**
	 * Each fish moves over 0.2s while its scale goes to sx over 0.1s and then back to 1 over the
	 * next 0.1s; a peaks at 1.11 and b dips to 0.9, with a drawn on top.
	 */
	private static Action moveCellAction(final Cell dest, boolean isA) {
		float sx;
		if (isA)
			sx = 1.11f;
		else
			sx = 0.9f;
		return Actions
				.parallel(Actions.moveTo(dest.getX(), dest.getY(), duration,
						Interpolation.sine), Actions.scaleTo(sx, sx,
						duration / 2f, Interpolation.sineOut), Actions.delay(
						duration / 2f,
						Actions.scaleTo(1, 1, duration / 2f, Interpolation.sineIn)));
	}

	// /////////////////////////////////////////////////////////////////////////
	// POOLABLE METHODS
	// /////////////////////////////////////////////////////////////////////////
	@Override
	public void reset() {
		a = null;
		b = null;
		aAction = null;
		bAction = null;
	}

	public Fish a() {
		return a;
	}

	public Fish b() {
		return b;
	}

	public static Swap swap(Fish a, Fish b) {
		Swap swap = Pools.obtain(Swap.class);
		swap.a = a;
		swap.b = b;
		swap.swapBegin();
		return swap;
	}

	/**
	 * Positions are read once, at call time, so the two fish swing between their starting spots
	 * forever in 0.5s legs until their actions are cleared.
	 */
	public static void fakeSwitchFish(Fish a, Fish b) {
		float during = 0.5f;
		a.addAction(Actions.forever(Actions.sequence(Actions.moveTo(b.getX(),
				b.getY(), during), Actions.moveTo(a.getX(), a.getY(), during))));
		b.addAction(Actions.forever(Actions.sequence(Actions.moveTo(a.getX(),
				a.getY(), during), Actions.moveTo(b.getX(), b.getY(), during))));
	}

	/**
	 * Exchanges the cells with no animation, after dropping whatever actions the fish were
	 * running.
	 */
	public static void forceSwitch(Fish a, Fish b) {
		Swap swap = Pools.obtain(Swap.class);
		swap.a = a;
		swap.b = b;
		a.clearActions();
		b.clearActions();
		swap.switchAnyway();
	}

	// /////////////////////////////////////////////////////////////////////////
	// SWAP
	// /////////////////////////////////////////////////////////////////////////
	public void cancel() {
		// While a is still flagged as swapped, the cells hold the exchanged pair, so they are
		// traded back before abort puts each fish onto its own cell.
		if (a.isSwapped())
			swapCell();
		abort();
	}

	public void abort() {
		swapAbort(a);
		swapAbort(b);
		a.removeAction(aAction);
		b.removeAction(bAction);
		Pools.free(this);
	}

	private void swapCell() {
		Cell cellA = a.getCell();
		Cell cellB = b.getCell();

		cellA.putFish(b);
		cellB.putFish(a);
	}

	public void switchAnyway() {
		swapCell();
	}

	private void swapBegin() {
		swapBegin(a);
		swapBegin(b);

		a.toFront();

		// Targets are read before swapCell runs, so each fish heads for the other's original cell.
		aAction = Actions.sequence(moveCellAction(b.getCell(), true),
				swapEndAction, checkAction

		);

		bAction = moveCellAction(a.getCell(), false);

		a.addAction(aAction);
		b.addAction(bAction);

		swapCell();
	}

	private void swapEnd() {
		swapEnd(a);
		swapEnd(b);

		// If the swap itself triggers an effect, the swap succeeds at once and the instance is
		// freed before check runs.
		if (Effects.triggerOnSwap(a, b)) {
			swapSuccess();
		}
	}

	private void check() {
		// After an early success, reset has already nulled a and b, so check returns here instead
		// of acting on a recycled instance.
		if (a == null)
			return;
		if (b == null)
			return;

		if (!a.isMatched() && !b.isMatched()) {
			swapBackBegin();
			SoundSource.getInstance().playS_swap_stop_2();
		} else {
			swapSuccess();
			SoundSource.getInstance().playS_swap_succ();
		}
	}

	private void swapSuccess() {
		swapSuccess(a);
		swapSuccess(b);
		Pools.free(this);

		GameStage.get().swapped();
	}

	private void swapBackBegin() {
		swapBackBegin(a);
		swapBackBegin(b);

		// The cells are still exchanged here, so b.getCell() is a's original cell; the swapCell
		// below restores the pairing.
		aAction = Actions.sequence(moveCellAction(b.getCell(), true),
				swapBackEndAction
		);

		bAction = moveCellAction(a.getCell(), false);

		a.addAction(aAction);
		b.addAction(bAction);

		swapCell();
	}

	private void swapBackEnd() {
		swapBackEnd(a);
		swapBackEnd(b);
		Pools.free(this);
	}

	// /////////////////////////////////////////////////////////////////////////
	// INTERNAL STUFFS
	// /////////////////////////////////////////////////////////////////////////

	private void swapBegin(Fish fish) {
		fish.setSwapped(true);
		fish.setMoving(true);
		fish.setSwap(this);
	}

	private void swapEnd(Fish fish) {
		fish.setMoving(false);
	}

	private void swapSuccess(Fish fish) {
		fish.setSwapped(false);
		fish.mSwap = null;
	}

	private void swapBackBegin(Fish fish) {
		fish.setSwapped(false);
		fish.setMoving(true);
	}

	private void swapBackEnd(Fish fish) {
		fish.setMoving(false);
		fish.mSwap = null;
	}

	/**
	 * Puts the fish back on its cell's position at normal scale, so an interrupted move or scale
	 * leaves no visible offset.
	 */
	private void swapAbort(Fish fish) {
		fish.setSwapped(false);
		fish.setMoving(false);
		fish.mSwap = null;
		if (fish.getCell() != null) {
			fish.setX(fish.getCell().getX());
			fish.setY(fish.getCell().getY());
		}
		fish.setScale(1);
	}
}
