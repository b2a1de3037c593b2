/*
 * Builds a fixed credits dialog. It puts the title centered near the top and a decorative image
 * lower down. Below them sit two labels side by side: roles in a tinted color and names in white.
 * The labels stay in step only because both strings use the same line spacing and the same font
 * scale.
 */
package com.doodlemobile.fishsmasher.scenes.screen.menuScreen.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Credits extends AbstractContent {
	
	public Credits(AbstractFishSmasherStage content) {
		// Passes style 1 and true; ExitContent's private constructor names these parameters
		// drawBgStyle and haveCloseBtn.
		super(content, 1, true);
		initUI();
	}
	
	
	private void initUI(){
		TextureAtlas memuAtlas = GameSource.getInstance().levelUIAtlas;
		SimpleActor title = new SimpleActor(memuAtlas.findRegion("credits"));
		// Centers the title using this dialog's width, so the dialog's size must already be set by
		// the super constructor.
		UIUtils.setXInMiddle(title, this);
		title.setY(645);
		addActor(title);
		
		SimpleActor ballon = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("happy"));
		ballon.setPosition(60,215);
		addActor(ballon);

		
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle posLabelStyle = new Label.LabelStyle(font, new Color(1f, 0.91796875f, 0.40234375f, 1f));
		Label.LabelStyle nameLabelStyle = new Label.LabelStyle(font, Color.WHITE);
		// Entries are separated by three newlines in both strings, so each name lines up with its
		// role; an edit to one string needs the same spacing in the other.
		String posTextContent = "Product Manager: \n\n\nEngineer: \n\n\nArtist: \n\n\nQuality Assurance: \n\n\nSpecial Thanks:";
		String nameTextContent = "Alex Rowe \n\n\nSam Lind \n\n\nKim Park \n\n\nRiley \n\n\nNobody";
		Label positions = new Label(posTextContent, posLabelStyle);
		Label names = new Label(nameTextContent, nameLabelStyle);
		// Both labels use the same 0.6 scale; different scales would give different line heights
		// and break the row alignment.
		positions.setFontScale(0.6f);
		names.setFontScale(0.6f);
		
		positions.setPosition(70,320);
		// The names column starts 230 units to the right of the roles column, at the same height.
		names.setPosition(300,320);
		addActor(positions);
		addActor(names);
		
		names.setSize(300, 300);
		positions.setSize(300, 300);
		
	}

	@Override
	public String getDialogName() {
		return "Credits";
	}
}
