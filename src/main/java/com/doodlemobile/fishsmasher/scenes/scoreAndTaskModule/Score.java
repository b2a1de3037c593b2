/*
 * Shows ArcadeState.score as a row of digit images, one pooled SimpleActor per character, using
 * the atlas region "num" plus that digit. draw polls the shared score each frame and rebuilds the
 * digits only when it changed; each rebuild returns the old digit actors to the pool before
 * creating new ones.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Score extends MyGroup {
	private TextureRegion mPlantTextureRegion;
	private int mScore;
	private Group mNumber;

	public Score() {
		mPlantTextureRegion = GameSource.getInstance().gameUIAtlas
				.findRegion("processPlant");

		mNumber = new MyGroup();
		mNumber.setPosition(5, 72);
		addActor(mNumber);
		// mScore starts at 0, so a "0" is shown until the shared score differs.
		composeNumber(mScore);

	}
	
	public void updateScore(){
		if (mScore != ArcadeState.score) {
			mScore = ArcadeState.score;
			composeNumber(ArcadeState.score);
		}
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Polled on every frame, so score changes appear without any explicit call.
		updateScore();
		
		batch.setColor(Color.WHITE);

		float x = getX();
		float y = getY();

		batch.draw(mPlantTextureRegion, x, y);
		super.draw(batch, parentAlpha);
	}

	/**
	 * Returns each SimpleActor child to its pool before clearing, so the next build can reuse
	 * them.
	 */
	private void freeNumberChildren(Group number) {
		Array<Actor> children = mNumber.getChildren();
		for (Actor actor : children) {
			if (actor instanceof SimpleActor) {
				SimpleActor.free((SimpleActor) actor);
			}
		}
		mNumber.clear();
	}

	private void composeNumber(int score) {
		freeNumberChildren(mNumber);
		String scoreStr = String.valueOf(score);

		char[] scores = scoreStr.toCharArray();
		String digleNamePre = "num";
		int start = 10;
		int bottom = 10;
		int adjustY = 2;
		int adjustX = 12;

		TextureAtlas numberAtlas = GameSource.getInstance().gameUIAtlas;
		// Each digit steps 12 right and 2 up: "305" puts num3 at (10, 10), num0 at (22, 12) and
		// num5 at (34, 14).
		for (int i = 0; i != scores.length; ++i) {
			SimpleActor number = SimpleActor.create();
			number.setTextureRegion(numberAtlas.findRegion(digleNamePre
					+ scores[i]));
			number.setPosition(start, bottom);
			start += adjustX;
			bottom += adjustY;

			mNumber.addActor(number);
		}
	}

}
