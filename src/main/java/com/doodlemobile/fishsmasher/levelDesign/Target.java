/*
 * One editable target in the level editor: a fish image for a single role, with a red text field
 * below it holding the target count. Targets builds one of these per role, reads the counts when
 * saving and sets them when a level is recovered.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Target extends Group {
    private TextField mTextField;
    private TextureRegion mSelect;
    private int mRole;
    public Target(int role) {
        // The fish picture for this role is drawn at 30 x 30 above the count field, which sits at
        // y 20.
        final com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameSource.getInstance().getFishTextureRegion(role));
        image.setSize(30, 30);
        image.setPosition(-5, 60);
        addActor(image);
        mRole = role;
        mSelect = GameSource.getInstance().effectAtlas.findRegion("levelDesign_select");
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        BitmapFont font = GameSource.getInstance().fontScore;
        // The shared score font is set to 0.4 while the text field style is built, then set back
        // to 1 at the end of the constructor.
        font.setScale(0.4f);
        textFieldStyle.font = font;
        textFieldStyle.fontColor = Color.RED;
        textFieldStyle.cursor = new TextureRegionDrawable(new TextureRegion(GameSource.getInstance().effectAtlas.findRegion("cursor"), 0, 0, 1, 1));
        mTextField = new TextField("0", textFieldStyle);
        mTextField.setY(20);
        addActor(mTextField);
        font.setScale(1f);

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    public int getRole() {
        return mRole;
    }

    /**
     * Empty or non-integer text counts as 0. Targets calls this for every target
     * when saving.
     */
    public int getTargetNum() {
        int result;
        try {
            result = Integer.valueOf(mTextField.getText().trim());
        } catch (NumberFormatException e) {
            result = 0;
        }
        return result;
    }

    /**
     * Writes the count as decimal text, so getTargetNum reads back the same number.
     */
    public void setTargetNum(int num){
        mTextField.setText(""+num);
    }
}
