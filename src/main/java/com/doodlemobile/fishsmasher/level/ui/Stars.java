/*
 * Draws a star-rating badge: a "stars" background region with three Star children layered over it
 * at fixed offsets and tilts, shown or hidden by setStarAchieved. The group takes its size from
 * the background region, and each star rotates about its own centre.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.utils.Point;

public class Stars extends Group {

	/**
	 * Child offsets inside the background, indexed the same way as sRotations and mStars; both
	 * arrays need at least three entries for the constructor loop.
	 */
	private static final Point[] sStarPosition = {
			new Point(9, 15), new Point( 105, 32), new Point( 202, 16) };

	private static final float[] sRotations = { 21, 0, -19 };

	protected Star[] mStars;

	private TextureRegion mBackground;

	public Stars() {
		mBackground = GameSource.getInstance().levelUIAtlas
				.findRegion("stars");
		setSize(mBackground.getRegionWidth(), mBackground.getRegionHeight());

		mStars = new Star[3];
		for (int i = 0; i != mStars.length; i++) {
			Star star = new Star();
			mStars[i] = star;
			star.setPosition(sStarPosition[i].x, sStarPosition[i].y);
			star.setRotation(sRotations[i]);
			// The origin is set after Star's constructor has sized the actor, so rotation and
			// scale pivot on the star's centre.
			star.setOrigin(star.getWidth()/2f, star.getHeight()/2f);
			addActor(star);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		batch.draw(mBackground, getX(), getY());
		// The background is drawn before super.draw so the stars paint over it.
		super.draw(batch, parentAlpha);
	}

	/**
	 * Hides every star and clears its actions, then shows the first starNumbers stars. A
	 * starNumbers above 3 or below 0 runs past mStars and throws ArrayIndexOutOfBoundsException.
	 * With begin false, each shown star gets scale 0 and draws at zero size until something
	 * rescales it.
	 */
	public void setStarAchieved(int starNumbers, boolean begin) {

		for (int i = 0; i != mStars.length; i++) {
			mStars[i].setVisible(false);
			mStars[i].clearActions();
		}

		for (int i = 0; i != starNumbers; i++) {
			Star star = mStars[i];
			star.setVisible(true);

			if (!begin) {
				star.setScale(0f, 0f);

			} else

				star.setScale(1f, 1f);
		}
	}

	public static class Star extends Actor {

		private TextureRegion mStarTextureReigion;

		public Star() {
			mStarTextureReigion = GameSource.getInstance().levelUIAtlas
					.findRegion("star");
			setSize(mStarTextureReigion.getRegionWidth(),
					mStarTextureReigion.getRegionHeight());
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			float rotation = getRotation();
			// The batch color is reset to opaque white, so the group's color and parentAlpha never
			// tint or fade the stars.
			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(mStarTextureReigion, x, y, getOriginX(), getOriginY(),
					mStarTextureReigion.getRegionWidth(),
					mStarTextureReigion.getRegionHeight(), getScaleX(),
					getScaleY(), rotation);
		}

	}
}
