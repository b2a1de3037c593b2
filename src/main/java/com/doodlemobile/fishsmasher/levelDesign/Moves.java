/*
 * Editable move-count field for the designer: a "Moves:" label and a red text field that accepts
 * only digits. getMoves parses the text to an int and setMoves writes a number into it.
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

public class Moves extends MyGroup {
	private Label mLabel;
	private TextField mTextField;
	BitmapFont font = GameSource.getInstance().fontScore;

	public Moves() {
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		mLabel = new Label("Moves:", labelStyle);
		mLabel.setFontScale(0.4f);
		addActor(mLabel);

		// This scales the shared fontScore object itself, so every widget drawing with that font
		// is affected until it is scaled again, as GameStage's constructor does with 1.
		font.setScale(0.4f);
		TextField.TextFieldStyle tstyle = new TextField.TextFieldStyle();
		tstyle.font = font;
		tstyle.fontColor = Color.RED;

		// The cursor is drawn from a 1x1 pixel of the "cursor" region.
		tstyle.cursor = new TextureRegionDrawable(new TextureRegion(
				GameSource.getInstance().effectAtlas.findRegion("cursor") , 0, 0, 1, 1));

		mTextField = new TextField("1", tstyle);
		mTextField.setTextFieldFilter(new TextField.TextFieldFilter() {
			@Override
			public boolean acceptChar(TextField textField, char c) {
				// Only digits can be typed, so no minus sign can be entered.
				return Character.isDigit(c);
			}
		});
		mTextField.setPosition(50, 10);

		addActor(mTextField);
	}

	public int getMoves() {
		int result = 0;
		try {

			// An empty field or a value past int range, such as "99999999999", throws and leaves
			// result at 0.
			result = Integer.valueOf(mTextField.getText());
		} catch (Exception e) {
		}

		return result;
	}

	public void setMoves(int move) {
		mTextField.setText(String.valueOf(move));
	}
}
