/*
 * Centered label, at font scale 0.6 in an 80 by 100 box with a fixed RGB color, that shows the
 * level number followed by a fixed suffix, or a fixed bonus text.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Level extends Label
{
	public Level()
	{
		super("", new LabelStyle(GameSource.getInstance().gameBitmapFont, new Color(0.05078125f, 0.3828125f, 0.21484375f, 1)));
		setFontScale(0.6f);
		setAlignment(1);
		setSize(80, 100);
	}

	public void setLevel(int level)
	{
		setText(level + "关");
	}
	
	public void setBonusLevel()
	{
		setText("奖励关");
	}
}
