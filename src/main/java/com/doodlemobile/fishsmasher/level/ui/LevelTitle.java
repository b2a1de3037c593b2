/*
 * Shows a current-level label followed by the level number, drawn from ten digit textures, and
 * keeps the pair centred on a 480 px line.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.AbstractNumberGroup;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class LevelTitle extends MyGroup {

	protected Actor mLevelText;
	protected AbstractNumberGroup mLevelNum;


	public LevelTitle() {
		final TextureAtlas uiAtlas = GameSource.getInstance().levelUIAtlas;
		mLevelText = new Image(uiAtlas.findRegion("currentLevel"));
		mLevelNum = new AbstractNumberGroup() {
			@Override
			public TextureRegion[] fetchNumberTextureRegions() {
				return GameSource.fetchTextureRegions(uiAtlas, "currentLevelNum", 10);
			}
		};
		addActor(mLevelText);
		addActor(mLevelNum);
		// Raises the number 4 px relative to the label.
		mLevelNum.setY(4);
	}
	

	public void update(int level) {
		// Re-centres after the number's width changes; until the first update both sit at x 0.
		mLevelNum.update(level);
		validate();
	}

	// centers text and number, 10 apart, on a 480 wide line
	protected void validate() {
		float width = mLevelText.getWidth() + mLevelNum.getWidth() + 10;
		// For a 100 px label and a 40 px number: width 150, margin 165, label at 165, number at
		// 275.
		width = (480 - width) / 2;
		mLevelText.setX(width);
		mLevelNum.setX(mLevelText.getWidth() + width + 10);
	}
}
