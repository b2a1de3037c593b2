/*
 * Level-design column for one fish role. It holds a 30-unit fish picture at the bottom, a "large
 * probability" check box at y 45, and a "has fish" check box 30 units above that at y 75. The two
 * boxes hold the column's only changeable state, which the owning panel reads and sets through
 * isChecked and isLargeProbability.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class ComponentFish extends MyGroup {

	private CheckBox mSlectedCheckBox;
	private TextureRegion mCheckTextureRegion;
	private TextureRegion mUnselect;
	private TextureRegion mProbabilityChecked;
	private TextureRegion mProbabilityUnselect;
	private CheckBox mLargeProbabilityCheckBox;
	private int mRole;

	public ComponentFish(int role) {
		Image fish = new Image(GameSource.getInstance().getFishTextureRegion(role));
		addActor(fish);
		int imageSize = 30;
		fish.setImageWidth(imageSize);
		fish.setImageHeight(imageSize);
		// The picture ignores touches so that clicks reach the check boxes.
		fish.setTouchable(Touchable.disabled);
		fish.setSize(imageSize, imageSize);
		fish.setX(-3);
		
		mRole = role;
		
		TextureAtlas atlas = GameSource.getInstance().effectAtlas;
		this.mCheckTextureRegion =  atlas.findRegion(ConstantStrings.levelDesign_check);
		this.mUnselect = atlas.findRegion(ConstantStrings.levelDesign_select);
		// Both boxes share the same check mark and differ only in their frame, the yellow one
		// marking large probability.
		this.mProbabilityChecked = mCheckTextureRegion;
		this.mProbabilityUnselect = atlas.findRegion(ConstantStrings.levelDesign_select_yellow);


		mSlectedCheckBox = new CheckBox( mUnselect, mCheckTextureRegion);
		mLargeProbabilityCheckBox = new CheckBox(mProbabilityUnselect, mProbabilityChecked);
		
		float dY = 30;
		mLargeProbabilityCheckBox.setPosition(0, 45);
		mSlectedCheckBox.setPosition(0, mLargeProbabilityCheckBox.getY() + dY);
		this.addActor(mSlectedCheckBox);
		this.addActor(mLargeProbabilityCheckBox);
	}



	public int getRole() {		
		return mRole;
	}

	public boolean isChecked() {
		return mSlectedCheckBox.isChecked();
	}
	public void setChecked(boolean checked) {
		mSlectedCheckBox.setChecked(checked);
	}



	public boolean isLargeProbability() {
		return mLargeProbabilityCheckBox.isChecked();
	}

	public void setLargeProbability(boolean largeProbability) {
		mLargeProbabilityCheckBox.setChecked(largeProbability);
	}



	/**
	 * Toggles on each click and draws its frame, with the check mark over it when checked.
	 * setChecked changes the flag directly, so the next draw shows it. Drawing ignores the batch
	 * color and parentAlpha.
	 */
	private class CheckBox extends Actor{
		boolean checked;
		private TextureRegion mCheckBox;
		private TextureRegion mCheck;
		
		public CheckBox(TextureRegion checkBox, TextureRegion check){
			this.mCheckBox = checkBox;
			this.mCheck = check;
			int size = 30;
			setSize(size, size);
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					checked = !checked;
					super.clicked(event, x, y);
				}
			});
		}
		public boolean isChecked(){
			return this.checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}


		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(mCheckBox, x, y);
			if(checked){
				batch.draw(mCheck, x, y);
			}
		}
	}
}
