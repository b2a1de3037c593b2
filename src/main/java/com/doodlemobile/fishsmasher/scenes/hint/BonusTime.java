/*
 * Shows the bonus-time image centred 120 below the middle of the screen. It pops from zero scale
 * while fading in, holds, then bursts to double size as it fades. When the 1.3 s sequence ends,
 * run() removes it and passes the stored token to GameStage.levelCompletedCallback.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyImage;

public class BonusTime extends MyImage implements Runnable{

	public BonusTime() {
		super(GameSource.getInstance().gameUIAtlas.findRegion("bonusTime"));
	}

	
	/**
	 * Kept from onPerform until run(). A later onPerform overwrites it, and its clearActions
	 * cancels the earlier run.
	 */
	private int mInputToken;
	
	public void onPerform(int inputToken) {
		mInputToken = inputToken;
		clearActions();
		float actorX = (480 - getWidth()) / 2;
		float actorY = (800 - getHeight()) / 2 - 120;
		setPosition(actorX, actorY);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setColor(1, 1, 1, 0);
		setScale(0);
		addAction(Actions.sequence(
						Actions.parallel(
								Actions.alpha(1, 0.2f),
								Actions.scaleTo(1, 1, 0.2f)
								)
						,
						
				Actions.delay(0.8f),
								Actions.scaleTo(0.8f, 0.8f, 0.1f),
								Actions.parallel(Actions.scaleTo(2f, 2f, 0.2f), Actions.alpha(0, 0.2f))
							,
				Actions.run(this)));
		GameStage.get().addEffect(this, 5);
	}

	@Override
	public void run() {
		remove();
		GameStage.get().levelCompletedCallback(mInputToken);
	}
}
