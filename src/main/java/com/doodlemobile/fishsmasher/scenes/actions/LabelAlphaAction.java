/*
 * Fade actions come from Actions.action, which takes them from libGDX's action pool. begin reads
 * the font alpha the label has when the action first runs, so a fade starts from wherever the
 * label is.
 */
package com.doodlemobile.fishsmasher.scenes.actions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Tweens the alpha of a label's font colour, which the label's own colour does not reach.
 */
public class LabelAlphaAction extends TemporalAction {
	private float mStart;
	private float mEnd;

	public static LabelAlphaAction fadeIn(float duration) {
		return alpha(1, duration);
	}

	public static LabelAlphaAction fadeOut(float duration) {
		return alpha(0, duration);
	}

	private static LabelAlphaAction alpha(float alpha, float duration) {
		LabelAlphaAction action = Actions.action(LabelAlphaAction.class);
		action.mEnd = alpha;
		action.setDuration(duration);
		return action;
	}

	@Override
	protected void begin() {
		// The actor must be a Label, or this cast throws.
		mStart = ((Label) actor).getStyle().fontColor.a;
	}

	/**
	 * percent runs from 0 to 1; fading out from 0.8 at percent 0.5 gives 0.4.
	 */
	@Override
	protected void update(float percent) {
		((Label) actor).getStyle().fontColor.a = mStart + (mEnd - mStart) * percent;
	}
}
