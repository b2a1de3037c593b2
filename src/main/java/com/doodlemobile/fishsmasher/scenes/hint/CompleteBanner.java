/*
 * Shows a level-complete card that drops from the top of the screen, plays two sounds, waits and
 * slides back up, then reports the win to GameStage and removes itself. The constructor builds the
 * card once, with a hint image that rocks between 10 and -10 degrees forever. onPerform only
 * resets position and alpha and restarts the sequence.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class CompleteBanner extends Group implements Runnable {

	public CompleteBanner() {
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		// The background comes from gameUIAtlas; the title and hint come from levelUIAtlas.
		Image backGround = new Image(GameSource.getInstance().gameUIAtlas.findRegion("goalsBG"));
		setSize(480, backGround.getHeight());
		UIUtils.setXInMiddle(backGround, this);
		addActor(backGround);

		Image cardTitle = new Image(textureAtlas.findRegion("completeFish"));
		cardTitle.setPosition(60, getHeight() - cardTitle.getHeight() - 38);
		addActor(cardTitle);
		Image hintCircle = new Image(textureAtlas.findRegion("completeHint"));
		// The hint's y uses the title's height, not its own.
		hintCircle.setPosition(215, getHeight() - cardTitle.getHeight());
		addActor(hintCircle);
		hintCircle.setOrigin(hintCircle.getWidth() / 2, hintCircle.getHeight() / 2);
		hintCircle.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(10, 0.2f), Actions.rotateTo(-10, 0.2f))));
	}
	
	/**
	 * Field initializers run before the constructor body, so both actions exist before any
	 * onPerform call, and each call reuses them.
	 */
	private StartSoundAction mStartSoundAction = new StartSoundAction();
	private FishSmasherSoundAction mFishSmasherSoundAction = new FishSmasherSoundAction();
	
	public void onPerform() {
		clearActions();
		float actorX = (480 - getWidth()) / 2;
		float actorY = 800;
		setPosition(actorX, actorY);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setColor(1, 1, 1, 0);
		// Timeline: start-menu sound at 0.4 s, slide from y = 800 to 350 by 0.6 s, fish-smasher
		// sound, a 2 s wait, then a 0.4 s fade and climb back to y = 800, ending with run() about
		// 3 s in.
		addAction(Actions.sequence(
				Actions.delay(0.4f, mStartSoundAction),
				Actions.parallel(
						Actions.alpha(1, 0.2f),
						Actions.moveTo(actorX, 800 - 450, 0.2f)
						),
				mFishSmasherSoundAction,
				Actions.delay(2,
						Actions.parallel(
								Actions.alpha(0, 0.4f),
								Actions.moveTo(actorX, actorY, 0.4f)
							)
							),
				Actions.run(this)));
		GameStage.get().addEffect(this, 5);
	}

	@Override
	public void run() {
		// win() is called before remove(), so it runs while the card is still on the stage.
		GameStage.get().win();
		remove();
	}

	private class StartSoundAction extends OnceAction {
		@Override
		public void act() {
			SoundSource.getInstance().playS_startMenu();
		}
	}
	
	private class FishSmasherSoundAction extends OnceAction {
		@Override
		public void act() {
			SoundSource.getInstance().playS_fishSmasher();
		}
	}
}
