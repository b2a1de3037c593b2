/*
 * Extends the base star display with a staggered reveal: for each earned star, the star scales in
 * with a sound while an Emitter bursts 16 small sparkles outward from a matching position. After
 * all the stars, a rotating background sparkle per star fades in and out. setStarAchieved first
 * hides and clears every emitter and sparkle, so calling it again restarts the animation. The
 * three position arrays are indexed by star number, so they line up with mStars.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.ui.FourAnkleSparkle;
import com.doodlemobile.fishsmasher.scenes.ui.LittleSparkle;
import com.doodlemobile.fishsmasher.scenes.ui.WanderingSparkle;
import com.doodlemobile.fishsmasher.utils.Point;

public class CompleteStars extends Stars {
	/**
	 * Background sparkle offsets, one for each star slot.
	 */
	private static final Point[] sSparklePosition = new Point[] {
		new Point(-115, -115),
		new Point(-20, -100),
		new Point(70, -115)
	};
	
	/**
	 * Emitter positions, one per star slot, in this group's coordinates.
	 */
	private static final Point[] sEmitterPosition = new Point[] {
		new Point(31, 35),
		new Point(127, 55),
		new Point(225, 35)
	};
	
	private WanderingSparkle[] mSparkleBGs = new WanderingSparkle[3];
	private Emitter[] mEmitter;
	
	public CompleteStars() {
		for (int i = 0; i != mSparkleBGs.length; ++ i) {
			WanderingSparkle sparkleBG = new WanderingSparkle();
			mSparkleBGs[i] = sparkleBG;
			sparkleBG.setPosition(sSparklePosition[i].x, sSparklePosition[i].y);
			sparkleBG.setOrigin(sparkleBG.getWidth() / 2, sparkleBG.getHeight() / 2);
			// Inserting at index 0 draws the sparkles behind the stars and the emitters added
			// later.
			addActorAt(0, sparkleBG);
		}
		
		mEmitter = new Emitter[3];
		for (int i = 0; i != mEmitter.length; ++ i) {
			Emitter emit = new Emitter();
			mEmitter[i] = emit;
			emit.setPosition(sEmitterPosition[i].x, sEmitterPosition[i].y);
			emit.setOrigin(emit.getWidth() / 2, emit.getHeight() / 2);
			
			addActor(emit);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	
	@Override
	public void setStarAchieved(int starNumbers, boolean begin) {
		super.setStarAchieved(starNumbers, begin);
		
		// Timeline: the first star fires at 0.5s and each later step adds 0.2s. With 3 stars, the
		// stars fire at 0.5, 0.7 and 0.9s and the background sparkles start at 1.1, 1.3 and 1.5s.
		float delay = 0.5f;
		
		//hide emitter
		for (int i = 0; i != mEmitter.length; ++ i) {
			mEmitter[i].setVisible(false);
			mEmitter[i].clearActions();
		}
		
		for (int i = 0; i != mSparkleBGs.length; ++ i) {
			WanderingSparkle sparkleBG = mSparkleBGs[i];
			sparkleBG.setVisible(false);
			sparkleBG.clearActions();
			sparkleBG.setRotation(0);
		}
		
		// starNumbers indexes mStars, mEmitter and mSparkleBGs directly, so it must be between 0
		// and 3; with 0, everything simply stays hidden.
		for (int i = 0; i != starNumbers; ++ i) {
			Star star = mStars[i];
			
			star.clearActions();
			star.addAction(
					Actions.sequence(
							Actions.delay(delay),
							Actions.action(PlayAchieveStarSoundAction.class),
							Actions.scaleTo(1, 1, 0.2f)));
			
			// Resetting first puts every burst sparkle back at the origin, transparent and
			// visible, because the previous burst ended by hiding each one.
			mEmitter[i].reset();
			mEmitter[i].emit(delay);
			// The emitter appears at the same moment its star starts scaling in.
			mEmitter[i].addAction(Actions.sequence(
					Actions.delay(delay), 
					Actions.action(PlayAchieveStarSoundAction.class),
					Actions.visible(true)));
			
			delay += 0.2f;
		}
		
		for (int i = 0; i != starNumbers; ++ i) {
			WanderingSparkle sparkleBG = mSparkleBGs[i];
			sparkleBG.setVisible(true);
			// Alpha starts at 0 so the fade-in begins from invisible; the separate forever
			// rotation keeps running after the fade-out.
			sparkleBG.setColor(1, 1, 1, 0);
			sparkleBG.clearActions();
			sparkleBG.addAction(Actions.sequence(Actions.delay(delay),
					Actions.fadeIn(0.3f), Actions.fadeOut(0.3f)));
			sparkleBG.addAction(Actions.forever(Actions.rotateBy(-200, 0.5f)));
			
			delay += 0.2f;
		}
	}
	
	/**
	 * Holds 16 small sparkles that fly out in a ring when emit is called, plus 2 four-point
	 * sparkles that twinkle on their own endless loop.
	 */
	private static class Emitter extends Group {
		private Array<Actor> mEmitters = new Array<Actor>();
		private Array<Actor> mWanderingSparkles = new Array<Actor>();
		
		public Emitter() {
			//emit little sparkle
			{
				final int size = 16;
				for (int i = 0; i != size; ++ i) {
					// The constructor argument cycles 0, 1, 2, 3 across the 16 sparkles.
					LittleSparkle littleSparkle = new LittleSparkle (i % 4);
					littleSparkle.setColor(1, 1, 1, 0);
					addActor(littleSparkle);
					mEmitters.add(littleSparkle);
				}
			}
			
			//wandering sparkle
			{
				final int size = 2;
				// The first twinkle waits a random 0.6 to 1.0s and the second waits 0.2s longer;
				// the wait repeats at the start of every loop.
				float delay = MathUtils.random(0.4f) + 0.6f;
				for (int i = 0; i != size; ++ i) {
					FourAnkleSparkle ankleSparkle = new FourAnkleSparkle ();
					ankleSparkle.setPosition(MathUtils.random(-20, 10), MathUtils.random(-20, 10));
					ankleSparkle.setOrigin(ankleSparkle.getWidth() / 2, ankleSparkle.getHeight() / 2);
					ankleSparkle.setColor(1, 1, 1, 0);
					
					// One cycle: wait, rotate 100 degrees while fading in over 0.4s, then rotate
					// another 100 while fading out.
					ankleSparkle.addAction(Actions.forever(Actions.sequence(
							Actions.delay(delay),
							Actions.parallel(Actions.rotateBy(100, 0.4f), Actions.fadeIn(0.4f)),
							Actions.parallel(Actions.rotateBy(100, 0.4f), Actions.fadeOut(0.4f))
							)));
					
					addActor(ankleSparkle);
					mWanderingSparkles.add(ankleSparkle);
					
					delay += 0.2f;
				}
			}
		}
		
		public void emit(float delay) {
			Array<Actor> emmiterChildren = mEmitters;
			
			// angle in degrees, spread evenly around a full circle
			float moveRotation = 0;
			// With 16 sparkles the step is 22.5 degrees. At r = 200, the second sparkle moves by
			// about (184.8, 76.5) and the fifth straight up by (0, 200).
			final float rotationD = 360.0f / (float)emmiterChildren.size;
			final float r = 200;
			
			for (Actor actor : emmiterChildren) {
				actor.setPosition(0, 0);
				actor.clearActions();
				final float radians = moveRotation * MathUtils.degreesToRadians;
				actor.addAction(Actions.sequence(Actions.delay(delay),
						Actions.fadeIn(0.1f),
						Actions.parallel(Actions.moveBy(MathUtils.cos(radians) * r, MathUtils.sin(radians) * r, 0.8f)),
						Actions.visible(false)));
				moveRotation += rotationD;
			}
		}
		
		public void reset() {
			Array<Actor> emmiterChildren = mEmitters;
			for (Actor actor : emmiterChildren) {
				actor.setPosition(0, 0);
				actor.setColor(1, 1, 1, 0);
				actor.setVisible(true);
				actor.clearActions();
			}
			for (Actor actor : mWanderingSparkles) {
				// Only alpha is cleared here; the twinkle loops started in the constructor keep
				// running.
				actor.setColor(1, 1, 1, 0);
			}
		}
	}

	/**
	 * Used through Actions.action(...) so the star sound plays at its point in an action sequence.
	 */
	public static class PlayAchieveStarSoundAction extends OnceAction {
		@Override
		public void act() {
			SoundSource.getInstance().playS_star();
		}
	}
}
