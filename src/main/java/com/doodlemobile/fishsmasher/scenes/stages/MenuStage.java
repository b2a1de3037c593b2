/*
 * Builds the main menu: a background, a title that pops in, rising bubbles, fish that slide in,
 * and a play button that bounces in, with two sparkles gliding along its edges. Overlay panels are
 * tracked in a stack. show() puts a panel on top and hides the one before it, and hide() takes a
 * panel away and re-shows the newest remaining entry. The back key closes the top thing first: the
 * exit panel, then a full-screen small view, then any other panel, and only when none is open does
 * it open the exit panel.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.ExitContent;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.PinkFish;
import com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget.RedFish;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SizeChangedButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class MenuStage extends AbstractFishSmasherStage
{

	private Actor mFirstMoreGame;
	/**
	 * The real play button; it stays invisible until the intro bounce of its image copy has
	 * finished.
	 */
	private Actor mPlay;
	/**
	 * Panel currently on top, or null when none; keyDown uses it to decide what the back key
	 * closes.
	 */
	private AbstractContent mCurrent;

	/**
	 * Panels in the order they were shown; the same panel can appear more than once if it is shown
	 * again.
	 */
	private Array<AbstractContent> mHistory = new Array<AbstractContent>();
	private ExitContent mExitGroup;

	private Actor particle1;
	private Actor particle2;

	/**
	 * Gates the play click; when false, clicks do not open the level screen.
	 */
	private boolean ready = true;

	public MenuStage()
	{
		// initUI must run first because initListeners attaches to mPlay, which initUI creates.
		initUI();
		initListeners();
	}

	/**
	 * Hides the given panel and drops it from the history if it is current, then pops the newest
	 * remaining entry and shows it again, which pushes it back onto the history.
	 */
	@Override
	public void hide(AbstractContent group)
	{
		if (group != null)
		{
			group.hide(false);
			if (mCurrent == group)
			{
				// Identity match: removes the first entry that is this same object.
				mHistory.removeValue(group, true);
			}

			if (mHistory.size > 0)
			{
				AbstractContent content = mHistory.pop();
				show(content);
			}
		}

		// If the history was empty, mCurrent is still the hidden panel and is cleared; otherwise
		// show() has already moved mCurrent to the restored panel.
		if (group == mCurrent)
		{
			mCurrent = null;
		}
	}

	/**
	 * Adds the panel to the stage, shows it, hides the previous current panel if it is a different
	 * one, and records it. A null argument only clears mCurrent.
	 */
	@Override
	public void show(AbstractContent content)
	{
		if (content != null)
		{
			// addActor detaches the actor from any earlier parent and appends it, so a panel shown
			// again is drawn on top.
			addActor(content);
			content.show();

			if (mCurrent != content && mCurrent != null)
			{
				mCurrent.hide(true);
			}
			mHistory.add(content);
		}
		mCurrent = content;

	}

	public void showExit()
	{
		// Created once and reused on later calls; showAd(false) is applied before every show.
		if (mExitGroup == null)
			mExitGroup = new ExitContent(this);

		mExitGroup.showAd(false);
		show(mExitGroup);
	}

	public void showAd()
	{

	}

	/**
	 * Timeline: the title scales up from 0.3s to 0.5s. The play image appears at 0.55s, bounces
	 * for 0.2s (0.1 + 0.08 + 0.02), and the real button replaces it at 0.76s, just after the
	 * bounce ends.
	 */
	private void initUI()
	{
		TextureAtlas atlas = GameSource.getInstance().memuAtlas;
		SimpleActor background = new SimpleActor(atlas.findRegion("mainScreen_background"));
		addActor(background);
		float startTime = 0.3f;
		// add title
		Image title = new Image(atlas.findRegion("mainScreen_gameTitle"));
		UIUtils.setXInMiddle(title,background);
		title.translate(1f, 0f);
		title.setY(720f - 156f);
		// A centred origin makes the scale-up grow from the middle rather than the corner.
		title.setOrigin(title.getWidth()/2,title.getHeight()/2);
		title.setScale(0f);
		title.addAction(Actions.sequence(Actions.delay(startTime),Actions.scaleTo(1, 1, 0.2f)));
		addActor(title);
		startTime+=0.2f;

		decorate();

		// add play
		SizeChangedButton playB = new SizeChangedButton(atlas,"playDown","playUp");
		addActor(playB);
		mPlay = playB;
		mPlay.setY(220f);
		UIUtils.setXInMiddle(playB,background);

		mPlay.setVisible(false);
		// A plain image of the up state does the bounce, so the button itself never animates; it
		// is placed at the button's position so the swap is seamless.
		Actor play = new Image(atlas.findRegion("playUp"));
		play.setPosition(mPlay.getX(),mPlay.getY());
		addActor(play);
		play.setScale(0f);
		play.setVisible(false);
		play.setOrigin(play.getWidth()/2,play.getHeight()/2);
		startTime+=0.05f;
		play.addAction(Actions.sequence(Actions.delay(startTime),
						Actions.visible(true),
						Actions.scaleTo(1f, 1f, 0.1f),
						Actions.scaleTo(0.8f, 0.8f, 0.08f),
						Actions.scaleTo(1f, 1f, 0.02f)));

		mPlay.addAction(Actions.sequence(Actions.delay(startTime+0.21f),Actions.visible(true),Actions.removeActor(play)));


		startTime+=0.05f;

		// The first sparkle runs left to right near the button's top edge, and the second runs
		// right to left just below it, spinning the other way.
		particle1 = createParticle(0.1f,mPlay.getX(),mPlay.getY()+mPlay.getHeight()-45,mPlay.getX()+mPlay.getWidth()-50f-50f,mPlay.getY()+mPlay.getHeight()-45f);
		particle1.addAction(Actions.forever(Actions.rotateBy(-100f, 1f)));
		addActor(particle1);
		particle2 = createParticle(0.16f,mPlay.getX()+mPlay.getWidth()-50f-10f,mPlay.getY()-18,mPlay.getX()+50f-10f,mPlay.getY()-18);
		particle2.addAction(Actions.forever(Actions.rotateBy(100f, 1f)));
		addActor(particle2);
	}

	/**
	 * Moves the actor from (x1,y1) to (x2,y2) at a constant horizontal speed over 1.6s. For
	 * example, with x1=0 and x2=160, v=100, so it reaches x=33 after 0.33s while fading in, then
	 * x=160 after 1.27s more while fading out. The moveTo with no duration snaps it back before
	 * each loop.
	 */
	private Actor createParticle(float delayTime , float x1,float y1,float x2,float y2)
	{
		Actor actor = new FourAnkleSparkle();
		actor.setPosition(x1, y1);
		actor.setOrigin(actor.getWidth()/2,actor.getHeight()/2);
		float time = 1.6f;
		float v = (x2-x1)/time;
		float t = 0.33f;
		actor.addAction(Actions.delay(1f,Actions.forever(Actions.sequence(
				Actions.delay(delayTime),
				Actions.moveTo(x1, y1),
				Actions.parallel(Actions.moveTo(x1+v*t,y2,t),Actions.fadeIn(t)),
				Actions.parallel(Actions.moveTo(x2,y2,time-t), Actions.fadeOut(time-t)))
		)));
		// Starts fully transparent, so nothing shows during the 1s start delay or before each
		// fade-in.
		actor.setColor(1f,1f,1f,0f);

		return actor;
	}



	private void decorate()
	{
		TextureAtlas atlas = GameSource.getInstance().memuAtlas;
        Actor bubble = new SimpleActor(atlas.findRegion("bubbleBig"));
		bubble.setPosition(20, 100);
		bubble.setColor(1f,1f,1f,0);
		// Each cycle rises to y=800 over 20s while fading in for the first 2s, waits 4s, then
		// snaps back invisible; the small bubbles run 2s behind the big one.
		bubble.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(Actions.fadeIn(2f), Actions.moveTo(20, 800, 20f)),
				Actions.delay(4f),
                Actions.moveTo(20,100f),
				Actions.alpha(0f))));
		addActor(bubble);

        bubble = new SimpleActor(atlas.findRegion("bubbleSmall"));
		bubble.setPosition(80, 20);
		bubble.setColor(1f,1f,1f,0);
		bubble.addAction(Actions.forever(Actions.sequence(
				Actions.delay(2f),
				Actions.parallel(Actions.fadeIn(2f), Actions.moveTo(80, 800, 20f)),
				Actions.delay(4f),
				Actions.moveTo(80,20f),
				Actions.alpha(0f))));
		addActor(bubble);

        bubble = new SimpleActor(atlas.findRegion("bubbleSmall"));
		bubble.setPosition(400, 20);
		bubble.setColor(1f,1f,1f,0);
		bubble.addAction(Actions.forever(Actions.sequence(
				Actions.delay(2f),
                Actions.parallel(Actions.fadeIn(2f), Actions.moveTo(400, 800, 20f)),
                Actions.delay(4f),
                Actions.moveTo(400,20f),
                Actions.alpha(0f))));
		addActor(bubble);


		float startTime = 0f;

		// Each fish overshoots its resting x and then settles: the pink fish goes -100 to 60 to
		// 50, and the red fish goes 515 to 190 to 210.
		PinkFish f = new PinkFish();
		addActor(f);
		f.setPosition(-100f,353f);
        f.addAction(Actions.sequence(
                Actions.delay(startTime),
                Actions.moveTo(60f,353f,0.2f),
                Actions.moveTo(50f,353f,0.08f)
        ));

		RedFish redFish = new RedFish();
		addActor(redFish);
		redFish.setPosition(515f, 375f);
		redFish.addAction(Actions.sequence(
				Actions.delay(startTime),
				Actions.moveTo(190f,375f,0.2f),
				Actions.moveTo(210f,375f,0.08f)
		));

		startTime+=0.3f;

		Actor turtle = new SimpleActor(atlas.findRegion("mainScreen_turtle"));
		addActor(turtle);
		turtle.setPosition(-150f, 110);
		turtle.setPosition(0f, 110);
		// After 0.3s the turtle bobs down and up by 10 units every 0.8s, while the yellow fish
		// bobs up first, so the two move in opposite phase.
		turtle.addAction(Actions.sequence(
				Actions.delay(startTime),
				Actions.moveTo(0f,110f,0.1f),
				Actions.forever(Actions.sequence(
						Actions.moveTo(0f, 100f, 0.4f),
						Actions.moveTo(0f,110f,0.4f)))));

		Actor yellowFish = new SimpleActor(atlas.findRegion("mainScreen_yellowFish"));
		addActor(yellowFish);
		yellowFish.setPosition(490, 100);
		yellowFish.setPosition(350, 100);
		yellowFish.addAction(Actions.sequence(
				Actions.delay(startTime),
				Actions.moveTo(350f,100f,0.1f),
				Actions.forever(Actions.sequence(
						Actions.moveTo(350f, 110f, 0.4f),
						Actions.moveTo(350f,100f,0.4f)))));

	}

	private void initListeners()
	{
		mPlay.addListener(new FishSmasherClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// super.clicked runs whether or not ready is set.
				if (ready)
				{
					DoodleGame.getInstance().showLevelScreen();
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Returns true for every key code, so the stage reports each key press as handled.
	 */
	@Override
	public boolean keyDown(int keyCode)
	{
		// back or escape key
		if (keyCode == 4 || keyCode == 131)
		{
			if (mExitGroup != null && mExitGroup == mCurrent)
				hide(mCurrent);
			else if (DoodleGame.getInstance().isFullScreenSmallShowing())
				DoodleGame.getInstance().closeFullScreenSmall();
			else if (mCurrent != null)
				hide(mCurrent);
			else
				showExit();
		}
		return true;
	}

	/**
	 * Draws the "fourAnkleSparkle" region from the menu atlas at the region's own size, scaled and
	 * rotated about the actor's origin.
	 */
	private static class FourAnkleSparkle extends Actor
	{
		private TextureRegion mSparkleTextureRegion;

		public FourAnkleSparkle()
		{
			mSparkleTextureRegion = GameSource.getInstance().memuAtlas.findRegion("fourAnkleSparkle");
			setSize(mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight());
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			float x = getX();
			float y = getY();
			float rotation = getRotation();
			// Only the actor's own colour tints the sprite; parentAlpha is not applied.
			batch.setColor(getColor());
			batch.draw(mSparkleTextureRegion, x, y, getOriginX(), getOriginY(),
					mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight(),
					getScaleX(), getScaleY(), rotation);
		}
	}
}
