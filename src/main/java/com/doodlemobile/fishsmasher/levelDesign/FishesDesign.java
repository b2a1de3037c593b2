/*
 * Role-picking panel of the level designer. It holds a border, a "Role:" label, an "Is Predefine
 * fish" check box and a row of eight FishDesign entries for roles 1 to 7 and 21. setRole binds
 * every entry to a board cell and highlights the entry for that cell's role. Clicking an entry
 * calls back resetSelected so only one stays highlighted. The check box state is exposed through
 * isPredefineFish and setPredefineFish.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class FishesDesign extends MyGroup {

	private FishDesign[] mFishes;
	private Label mLabel;
	private Cell mCell;
	private CheckBox mPredefineFish;

	public FishesDesign() {
		Image mBorder;
		mBorder = new Image(GameSource.getInstance().effectAtlas
				.findRegion("levelDesign_border"));

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameSource.getInstance().fontScore;
		mLabel = new Label("Role:", labelStyle);
		mLabel.setPosition(-25, 100);
		// The label ignores touches so clicks pass to the actors beneath it.
		mLabel.setTouchable(Touchable.disabled);
		addActor(mBorder);
		addActor(mLabel);

		Label predefineFish = new Label("Is Predefine fish", labelStyle);

		addActor(predefineFish);
		predefineFish.setPosition(30, 95);

		mPredefineFish = new CheckBox();
		mPredefineFish.setPosition(130, 105);
		addActor(mPredefineFish);

		int size = 30;
		// Index i holds role fishRole[i]; setRole depends on this order, with roles 1-7 at indices
		// 0-6 and role 21 at index 7.
		int[] fishRole = { 1, 2, 3, 4, 5, 6, 7, 21 };
		mFishes = new FishDesign[fishRole.length];
		for (int i = 0; i != mFishes.length; i++) {
			FishDesign fish = new FishDesign(this, fishRole[i]);
			mFishes[i] = fish;
			// Each entry is 30 wide and 100 tall, so its hit area reaches up toward the marker
			// drawn 80 above; entries are spaced 30 apart from x=-20, putting role 21 at x=190.
			fish.setSize(size, 100);
			fish.setImageWidth(size);
			fish.setImageHeight(size);
			fish.setPosition(i * size - 20, 0);
			addActor(fish);
		}

		int h = 100;
		int w = 250;
		// The border was added as the first child so it draws behind everything; only its size and
		// position are set here.
		mBorder.setSize(w, h);
		mBorder.setImageWidth(w);
		mBorder.setImageHeight(h);
		mBorder.setPosition(-30, 27);
	}

	public void setRole(Cell cell, int role) {
		// Zero or negative roles leave both the highlight and the bound cell unchanged.
		if (role <= 0) {
			return;
		}

		// Role 21 highlights the eighth entry; other roles above 7 highlight the third entry. The cell is still bound.
		if (role == 21) {
			role = 8;
		} else if (role > 7) {
			role = 3;
		}

		mCell = cell;
		// Every entry gets the same cell, so whichever entry is clicked next writes its role into
		// that cell's fish.
		for (int i = 0; i != mFishes.length; i++) {
			mFishes[i].setCell(mCell);
			mFishes[i].setSelected(false);
		}

		// role now holds index+1: role 4 selects mFishes[3], role 21 becomes 8 and selects
		// mFishes[7].
		mFishes[role - 1].setSelected(true);
	}

	public void resetSelected() {
		for (FishDesign fish : mFishes) {
			fish.setSelected(false);
		}
	}

	/**
	 * Toggle box that flips its state on every click and draws the selected or unselected marker 4
	 * right of its origin.
	 */
	private class CheckBox extends Actor {

		private boolean selected;
		private TextureRegion selectedTextureRegion;
		private TextureRegion unselectedTextureRegion;

		public CheckBox() {
			setSize(30, 30);
			addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					selected = !selected;
					super.clicked(event, x, y);
				}
			});
			selectedTextureRegion = GameSource.getInstance().effectAtlas
					.findRegion("levelDesign_selected");
			unselectedTextureRegion = GameSource.getInstance().effectAtlas
					.findRegion("levelDesign_unselected");
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			float dX = 4;
			super.draw(batch, parentAlpha);
			if (selected) {
				batch.draw(selectedTextureRegion, getX() + dX, getY());
			} else {
				batch.draw(unselectedTextureRegion, getX() + dX, getY());
			}
		}

		public void setSelected(boolean b) {
			selected = b;
		}

		public boolean isSelected() {
			return selected;
		}
	}

	public boolean isPredefineFish() {
		return mPredefineFish.isSelected();
	}

	public void setPredefineFish(boolean b) {
		mPredefineFish.setSelected(b);
	}
}
