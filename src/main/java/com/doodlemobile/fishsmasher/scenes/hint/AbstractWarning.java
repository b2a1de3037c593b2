/*
 * Base for full-screen 480 by 800 dialogs that drop in from above the screen. The group can take
 * an optional backing mask. close() tells the owning stage to hide the dialog and then detaches
 * it, while hide() only cancels its actions and detaches it.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public abstract class AbstractWarning extends MyGroup implements InterDialog {
	private Mask mMask;
	private AbstractFishSmasherStage mAbstractFarmStage;

	public AbstractWarning(AbstractFishSmasherStage stage) {
		mAbstractFarmStage = stage;
		setSize(480, 800);
	}

	public void removeMask() {
		if (mMask != null) {
			this.removeActor(mMask);
		}
	}

	public void addMask() {
		if (mMask == null) {
			// The mask is created lazily on first use and reused by later calls.
			mMask = new Mask();
		}
		// Index 0 puts the mask behind every other child.
		addActorAt(0, mMask);
	}

	@Override
	public void deal() {
	}

	@Override
	public void show() {
		this.setPosition(0, 800);
		// Drops from y 800 to 0, bounces up to 50 and settles back at 0; each step takes 0.2
		// seconds, 0.6 seconds in all.
		this.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.2f), Actions.moveTo(0, 50, 0.2f),
				Actions.moveTo(0, 0, 0.2f)));
	}

	@Override
	public boolean isShowAnimationFinished() {
		return getActions().size <= 0;
	}

	@Override
	public void hide(boolean immidiate) {
		this.clearActions();
		this.remove();
	}

	@Override
	public void close() {
		mAbstractFarmStage.hide(this);
		this.remove();
	}
}
