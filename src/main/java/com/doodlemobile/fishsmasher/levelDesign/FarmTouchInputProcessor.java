/*
 * Turns first-pointer scene2d touches into select, swap and unselect calls on an
 * IFishSmasherInputProcessor. A press maps stage coordinates to a cell (u, v) through GameStage in
 * scenes.stages. It then selects that cell, or marks it to be unselected on release if it was
 * already selected. A drag longer than dist along one axis asks for a swap with the neighbouring
 * cell in that direction. The press position, cell and two flags are stored on touch-down and read
 * by later drag and release events, so the events must come in down, drag, up order.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.NullFarmInputProcessor;

public class FarmTouchInputProcessor implements EventListener {

	private static final String debug = "FarmTouchInputProcessor";

	private IFishSmasherInputProcessor processer;

	// distance a drag has to cover before it counts as a swap
	private static final float dist = 37.333332f;
	// unselect when up
	private boolean upUnselect;
	// process drag and swap at drag when down and is at the dot.
	private boolean dragSwap;
	/**
	 * Stage coordinates of the press and the cell under it; they are the origin for drag distance
	 * and are only meaningful while the press landed on a selected cell.
	 */
	private float downx;
	private float downy;
	private int downu;
	private int downv;

	public FarmTouchInputProcessor() {
		setInputProcesser(null);
	}

	public FarmTouchInputProcessor(IFishSmasherInputProcessor processer) {
		setInputProcesser(processer);
	}

	/**
	 * A null processor is replaced by the NullFarmInputProcessor singleton, so the handlers below
	 * call processer without null checks.
	 */
	public void setInputProcesser(IFishSmasherInputProcessor processer) {
		this.processer = processer != null ? processer : NullFarmInputProcessor
				.getInstance();
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof InputEvent) {
			InputEvent e = (InputEvent) event;

			// Only pointer 0 is handled; other fingers fall through to return false and cannot
			// overwrite the recorded press state.
			if (e.getPointer() == 0) {
				switch (e.getType()) {
				case touchDown:
					touchDown(e.getStageX(), e.getStageY());
					return true;

				case touchUp:
					touchUp(e.getStageX(), e.getStageY());
					return true;

				case touchDragged:
					touchDragged(e.getStageX(), e.getStageY());
					return true;
				default:
				}
			}
		}

		return false;
	}

	private void touchDown(float x, float y) {
		// Both flags are cleared first so nothing from the previous gesture carries over,
		// including when the press misses the board.
		dragSwap = false;
		upUnselect = false;
		int u = com.doodlemobile.fishsmasher.scenes.stages.GameStage.u(x);
		int v = com.doodlemobile.fishsmasher.scenes.stages.GameStage.v(y);

		// exist cell at u, v
		if (!processer.hasCell(u, v)) {
			processer.unselect();
			return;
		}

		// select the cell unless it is already selected
		if (!processer.isSelected(u, v)) {
			processer.unselect();
			processer.select(u, v);
		} else {
			upUnselect = true;
		}

		// if select at the point.
		if (processer.isSelected(u, v)) {
			dragSwap = true;
			downx = x;
			downy = y;
			downu = u;
			downv = v;
		}
	}

	private void touchDragged(float x, float y) {
		// Drags are ignored unless a swap is armed and the pressed cell is still the selection.
		if (!dragSwap || !processer.isSelected(downu, downv))
			return;

		float dx = x - downx;
		float dy = y - downy;
		float disx = dx >= 0 ? dx : -dx;
		float disy = dy >= 0 ? dy : -dy;

		int du = 0;
		int dv = 0;

		// The larger axis wins once it exceeds dist: dx=50, dy=20 gives du=+1; dx=20, dy=-40 gives
		// dv=-1; dx=30, dy=10 stays below 37.33 and does nothing yet.
		if (disy > disx && disy > dist) {
			dv = dy > 0 ? 1 : -1;
		} else if (disx > dist) {
			du = dx > 0 ? 1 : -1;
		} else if (disy > dist) {
			dv = dy > 0 ? 1 : -1;
		}

		if (du != 0 || dv != 0) {
			// A successful swap disarms the drag so the same gesture cannot swap again, and
			// cancels unselect-on-release; a refused swap stays armed so further dragging retries.
			if (processer.swap(downu, downv, downu + du, downv + dv)) {
				dragSwap = false;
				upUnselect = false;
			}
		}
	}

	private void touchUp(float x, float y) {
		// Release only unselects when the press hit an already-selected cell that is still
		// selected, so tapping a selected cell toggles it off.
		if (upUnselect && processer.isSelected(downu, downv)) {
			processer.unselect();
		}
	}

}
