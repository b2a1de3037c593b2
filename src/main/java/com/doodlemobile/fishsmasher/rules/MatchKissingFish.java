package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.animitation.renderer.KissingFishBlueMovingRenderer;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.KissingFish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Each blue kissing fish (22) beside the group moves one cell toward the nearest red one (21),
 * changing places with the fish there. Once the two are side by side they kiss: the KissingFish
 * effect holds the fall and matches both when it ends.
 */
public class MatchKissingFish extends Match {

	@Deprecated
	public MatchKissingFish(){
	}

	private Array<Fish> container = new Array<Fish>();

	@Override
	public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish target, boolean straight) {
		processKissingMode(perform);
		super.onPerformMatch(perform, reborn, target, straight);
	}

	private void processKissingMode(Array<Fish> perform) {
		Board board = perform.get(0).getBoard();

		container.clear();

		for (Fish fish : perform) {
			int u = fish.u();
			int v = fish.v();

			findBlue(container, board.cell(u - 1, v));
			findBlue(container, board.cell(u + 1, v));
			findBlue(container, board.cell(u, v - 1));
			findBlue(container, board.cell(u, v + 1));
		}

		for (Fish blue : container) {
			Fish red = findRed(board, blue);
			if (red == null)
				continue;

			int du = red.u() - blue.u();
			int dv = red.v() - blue.v();
			if (Math.abs(du) + Math.abs(dv) > 1) {
				// The longer way first, then the other.
				if (Math.abs(du) >= Math.abs(dv)) {
					if (!move(board, blue, Integer.signum(du), 0))
						move(board, blue, 0, Integer.signum(dv));
				} else {
					if (!move(board, blue, 0, Integer.signum(dv)))
						move(board, blue, Integer.signum(du), 0);
				}
			}

			if (Math.abs(red.u() - blue.u()) + Math.abs(red.v() - blue.v()) == 1)
				kiss(red, blue);
		}
	}

	private void findBlue(Array<Fish> container, Cell c) {
		if (c != null) {
			Fish f = c.getFish();
			if (f != null && f.getType() == 22 && !f.isInAction() && !f.isMatched()
					&& container.contains(f, true) == false)
				container.add(f);
		}
	}

	private Fish findRed(Board board, Fish blue) {
		Fish red = null;
		int distance = Integer.MAX_VALUE;
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Fish f = board.cell(u, v).getFish();
				if (f != null && f.getType() == 21 && !f.isInAction() && !f.isMatched()) {
					int d = Math.abs(u - blue.u()) + Math.abs(v - blue.v());
					if (d < distance) {
						distance = d;
						red = f;
					}
				}
			}
		}
		return red;
	}

	/**
	 * Moves blue by (du, dv) into an enabled cell that is empty or holds a fish that is neither an
	 * object nor falling; that fish takes blue's cell.
	 */
	private boolean move(Board board, Fish blue, int du, int dv) {
		if (du == 0 && dv == 0)
			return false;

		Cell from = blue.getCell();
		Cell to = board.cell(from.u() + du, from.v() + dv);
		if (to == null || !to.isEnabled() || !board.getWall().allow(from.u(), from.v(), to.u(), to.v()))
			return false;

		Fish fish = to.getFish();
		if (fish != null && (fish.isObject() || fish.isFalling()))
			return false;

		to.putFish(blue);
		from.putFish(fish);
		blue.addAction(Actions.moveTo(to.getX(), to.getY(), Swap.duration));
		blue.setRenderer(KissingFishBlueMovingRenderer.class);
		if (fish != null)
			fish.addAction(Actions.moveTo(from.getX(), from.getY(), Swap.duration));
		return true;
	}

	/**
	 * The effect frees the fall lock and blue's in-action flag when it ends.
	 */
	private void kiss(Fish red, Fish blue) {
		ArcadeState.lockFall++;
		blue.setInAction(true);
		red.setInAction(true);

		KissingFish kissingFish = KissingFish.create();
		kissingFish.setPair(red, blue);
		kissingFish.setPosition(red.getX() - 56, red.getY());
		GameStage.get().addEffect(kissingFish, 5);
	}

}
