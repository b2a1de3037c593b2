/*
 * Read-only level-number display for the designer: a "Level:" label with the number in a second
 * label 50 to the right, both at font scale 0.4. setLevel writes the number as text and getLevel
 * parses it back.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class Level extends MyGroup {
	private Label mLabel;
	private Label mLabelNum;
	/**
	 * The shared fontScore object from GameSource is used directly by both labels.
	 */
	BitmapFont font = GameSource.getInstance().fontScore;

	public Level() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		mLabel = new Label("Level:", labelStyle);
		mLabel.setFontScale(0.4f);
		addActor(mLabel);
		TextField.TextFieldStyle tstyle = new TextField.TextFieldStyle();
		tstyle.font = font;
		tstyle.fontColor = Color.RED;

		tstyle.cursor = new TextureRegionDrawable(new TextureRegion(
				GameSource.getInstance().effectAtlas.findRegion("cursor") , 0, 0, 1, 1));
		mLabelNum = new Label("1", labelStyle);
		mLabelNum.setFontScale(0.4f);
		mLabelNum.setPosition(50, 0);
		addActor(mLabelNum);
	}

	public int getLevel() {
		int result = 0;
		try {
			// Any parse failure is swallowed and leaves result at 0, so text such as "" or "abc"
			// yields level 0.
			result = Integer.valueOf(mLabelNum.getText().toString());
		} catch (Exception e) {
		}

		return result;
	}

	public void setLevel(int level) {
		mLabelNum.setText(String.valueOf(level));
	}
}
