/*
 * Palette entry for one fish role in the level designer. It draws a selected or unselected marker
 * above the role's fish texture. On click it becomes the only highlighted entry in its owning
 * FishesDesign and writes its role onto the fish of the currently bound cell.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class FishDesign extends Image {
	private int mRole;// 可选的鱼id依次为：1,2,3,4,5,6,7,21
	private boolean selected;
	private FishesDesign mFishes;
	private Cell mCell;
	private TextureRegion selectedTextureRegion;
	private TextureRegion unselectedTextureRegion;

	public FishDesign(FishesDesign fishes, int role) {
		super(GameSource.getInstance().getFishTextureRegion(role));
		mRole = role;
		mFishes = fishes;
		addCaptureListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing every entry of the owning panel first leaves this one as the single
				// highlighted entry.
				mFishes.resetSelected();
				setSelected(true);
				// With no bound cell the click only moves the highlight; otherwise the fish's role
				// changes and its existing type is set again after the role change.
				if (mCell != null) {
					Fish f = mCell.getFish();
					f.setRole(mRole);
					f.setType(f.getType());
				}
				super.clicked(event, x, y);
			}
		});
		selectedTextureRegion = GameSource.getInstance().effectAtlas
				.findRegion("levelDesign_selected");
		unselectedTextureRegion = GameSource.getInstance().effectAtlas
				.findRegion("levelDesign_unselected");
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// The marker sits 80 above and 4 right of the actor origin and is drawn before super.draw,
		// so the fish image lies over it.
		float dY = 80;
		float dX = 4;
		if (selected) {
			batch.draw(selectedTextureRegion, getX() + dX, getY() + dY);
		} else {
			batch.draw(unselectedTextureRegion, getX() + dX, getY() + dY);
		}

		super.draw(batch, parentAlpha);
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	public boolean isSelected() {
		return selected;
	}

	public Cell getCell() {
		return mCell;
	}

	public void setCell(Cell cell) {
		mCell = cell;
	}

	public String toString() {
		return "Fish" + mRole;
	}

}
