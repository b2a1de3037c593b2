/*
 * Shows a given banner region 100 below the centre of the screen, rising 100 pixels while it fades
 * in and then out, and removes it when done. The two onPerform forms differ only in move time, 0.8
 * s or 0.7 s. The int form also stores a token for callers to read back through getInputToken.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyImage;

public class CommonBanner extends MyImage implements Runnable {
	public CommonBanner(TextureRegion region) {
		super(region);
	}
	
	public void onPerform() {
		clearActions();
		float actorX = (480 - getWidth()) / 2;
		float actorY = (800 - getHeight()) / 2 - 100;
		setPosition(actorX, actorY);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setColor(1, 1, 1, 0);
		// The fade-in ends after 0.4 s while the parallel move keeps rising until 0.8 s, so the
		// banner sits fully visible before the second pair fades it out over the next 50 pixels.
		addAction(Actions.sequence(
						Actions.moveTo(actorX , actorY),
						Actions.parallel(
						Actions.alpha(1, 0.4f),
						Actions.moveTo(actorX, actorY + 50, 0.8f)
						),
						Actions.parallel(
								Actions.alpha(0, 0.4f),
								Actions.moveTo(actorX, actorY + 100, 0.8f)
							)
							,
				Actions.run(this)));
		GameStage.get().addEffect(this, 5);
	}
	
	@Override
	public void run() {
		remove();
	}
	
	/**
	 * Set only by onPerform(int); run() does not use it.
	 */
	private  int inputToken;
	
	public void onPerform(int inputToken) {
		this.inputToken = inputToken;
		clearActions();
		float actorX = (480 - getWidth()) / 2;
		float actorY = (800 - getHeight()) / 2 - 100;
		setPosition(actorX, actorY);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setColor(1, 1, 1, 0);
		addAction(Actions.sequence(
				Actions.moveTo(actorX , actorY),
				Actions.parallel(
				Actions.alpha(1, 0.4f),
				Actions.moveTo(actorX, actorY + 50, 0.7f)
				),
				Actions.parallel(
						Actions.alpha(0, 0.4f),
						Actions.moveTo(actorX, actorY + 100, 0.7f)
					)
					,
				Actions.run(this)));
		GameStage.get().addEffect(this, 5);
	}
	
	public int getInputToken() {
		return inputToken;
	}
}
