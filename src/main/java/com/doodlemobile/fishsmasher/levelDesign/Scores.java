/*
 * An editor widget for a level's score settings. It shows a basic score and three star values,
 * each in a labelled red text field on one row. The fields start at 1, 0.6, 1.0 and 2.0. getScore
 * returns the four values in that order, and recover fills them back in from an array in the same
 * order. getScores reads only the basic field as an int.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Scores extends Group {

    /**
     * The same font object from GameSource serves the labels and text fields. The constructor also
     * sets its scale to 0.4.
     */
    BitmapFont font = GameSource.getInstance().fontScore;
    private Label mLabel;
    private Label mOneStar,mTwoStar,mThreeStar;
    private TextField mTextField,
                        mOneStarFiled,
                        mTwoStarFiled,
                        mThreeStarFiled;


    public Scores() {

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        mLabel = new Label("Basic Score:", labelStyle);
        mLabel.setFontScale(0.4f);

        mOneStar = new Label("One Star:", labelStyle);
        mOneStar.setFontScale(0.4f);
        mOneStar.setPosition(130,0);

        mTwoStar = new Label("Two Star:", labelStyle);
        mTwoStar.setFontScale(0.4f);
        mTwoStar.setPosition(210,0);

        mThreeStar = new Label("Three Star:", labelStyle);
        mThreeStar.setFontScale(0.4f);
        mThreeStar.setPosition(290,0);

        font.setScale(0.4f);
        addActor(mLabel);
        addActor(mOneStar);
        addActor(mTwoStar);
        addActor(mThreeStar);

        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = font;
        textFieldStyle.fontColor = Color.RED;
        textFieldStyle.cursor = new TextureRegionDrawable(new TextureRegion(GameSource.getInstance().effectAtlas.findRegion("cursor"), 0, 0, 1, 1));
        mTextField = new TextField("1", textFieldStyle);
        mOneStarFiled = new TextField("0.6",textFieldStyle);
        mTwoStarFiled = new TextField("1.0",textFieldStyle);
        mThreeStarFiled = new TextField("2.0",textFieldStyle);

        // Each text field sits 2 units below its label's baseline, just to the right of its
        // caption.
        float dy = -2;
        mTextField.setPosition(80, dy);
        mOneStarFiled.setPosition(190,dy);
        mTwoStarFiled.setPosition(270,dy);
        mThreeStarFiled.setPosition(360,dy);

        addActor(mTextField);
        addActor(mOneStarFiled);
        addActor(mTwoStarFiled);
        addActor(mThreeStarFiled);
    }

    /**
     * Returns 0 when the basic score text is not a whole number. For example, "1.5" fails
     * Integer.valueOf and the result stays 0.
     */
    public int getScores() {
        int result = 0;
        try {
            result = Integer.valueOf(mTextField.getText());
        } catch (Exception e) {

        }
        return result;
    }

    public void setScores(int scores) {
        mTextField.setText(String.valueOf(scores));
    }

    /**
     * Empty or non-numeric text gives null, so the save reports an error.
     */
    public float[] getScore(){
        try {
            float[] scoreData = {Float.valueOf(mTextField.getText()),Float.valueOf(mOneStarFiled.getText()),Float.valueOf(mTwoStarFiled.getText()),Float.valueOf(mThreeStarFiled.getText()),};
            return scoreData;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Index 0 is the basic score and 1 to 3 are the one-, two- and three-star values, matching
     * getScore. The array needs at least 4 elements.
     */
    public void recover(float[] scores){
        mTextField.setText(""+scores[0]);
        mOneStarFiled.setText(""+scores[1]);
        mTwoStarFiled.setText(""+scores[2]);
        mThreeStarFiled.setText(""+scores[3]);
    }
}
