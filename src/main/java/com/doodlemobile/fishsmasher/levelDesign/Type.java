/*
 * A palette entry in the level editor for one numeric fish type. It shows an icon chosen by
 * getTextureRegion and draws a selected or unselected marker behind it. Clicking an entry makes
 * TypeInfo clear every other entry and select this one. If a cell is attached, the click also
 * writes this type to the cell's fish and sets a matching role. TypeInfo owns the entries and
 * attaches the currently edited cell to all of them through setCell.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class Type extends Image{
	private int type;
	private boolean selected;
	/**
	 * Cell whose fish is changed on click; it stays null until TypeInfo attaches one.
	 */
	private Cell mCell;
	private int mReferCount;
	private TypeInfo typeInfo;
	
	private TextureRegion selectedTextureRegion;
	private TextureRegion unselectedTextureRegion;
	
	public Type(TypeInfo typeInfo, int type){
		this.type = type;
		this.typeInfo = typeInfo;
		
		setDrawable(new TextureRegionDrawable(getTextureRegion()));
		addCaptureListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing every entry before selecting this one leaves only a single entry
				// marked.
				Type.this.typeInfo.resetSelected();
				setSelected(true);
				if (mCell != null){
					// The attached cell must hold a fish; its type is set before the role.
					Fish fish = mCell.getFish();
					fish.setType(Type.this.type);
					// special types carry their own role, other types fall back to the normal role
					switch(Type.this.type) {
					case 15:
						fish.setRole(8);
						break;
					case 16:
						fish.setRole(8);
						break;
					case 21:
						fish.setRole(9);
						break;
					case 22:
						fish.setRole(10);
						break;
					case 23:
						fish.setRole(13);
						break;
					case 25:
						fish.setRole(13);
						break;
					case 27:
						fish.setRole(14);
						break;
					case 28:
						fish.setRole(15);
						break;
					case 35:
						fish.setRole(11);
						break;
					case 38:
						fish.setRole(12);
						break;
					case 53:
						fish.setRole(17);
						break;
					case 57:
						fish.setRole(18);
						break;
					case 70:
						fish.setRole(21);
						break;
					case 71:
						fish.setRole(22);
						break;
					case 76:
						fish.setRole(24);
						break;
					default:
						// A plain type resets only special roles; e.g. a fish with role 9 becomes
						// role 1, while roles 1 to 7 and role 21 are kept.
						if (fish.getRole() > 7 && fish.getRole() != 21)
							fish.setRole(1);
						break;
					}
				}
				super.clicked(event, x, y);
			}
		});
		
		selectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion("levelDesign_selected");
		unselectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion("levelDesign_unselected");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		// The marker is drawn at an offset of (4,80) from the actor's position, before the icon,
		// so the icon paints over it where they overlap.
		float dX = 4, dY = 80;
		if (selected){
			batch.draw(selectedTextureRegion, getX() + dX, getY() + dY);
		}else{
			batch.draw(unselectedTextureRegion, getX() + dX, getY() + dY);
		}
		super.draw(batch, parentAlpha);
	}
	
	private TextureRegion getTextureRegion() {
		TextureRegion result;
		// Types with no case, such as 0 or 5, fall back to fish region 1; 23 and 25 share region
		// 13, and 61 to 63 pick entries 0 to 2 of the starfish wall array.
		switch (type) {
		case 1:
			result = GameSource.getInstance().getNineRecTextureRegions()[0];
			break;
		case 2:
			result = GameSource.getInstance().getHorizontalHintTextureRegions()[0];
			break;
		case 3:
			result = GameSource.getInstance().getVerticalHintTextureRegions()[0];
			break;
		case 4:
			result = GameSource.getInstance().getOmnipotentFishTextureRegion()[0];
			break;
		case 15:
			result = GameSource.getInstance().getBoatPositionTextureRegion()[0];
			break;
		case 16:
			result = GameSource.getInstance().getBoatTextureRegion()[0];
			break;
		case 17:
			result = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapIce[0]);
			break;
		case 18:
			result = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapNet[0]);
			break;
		case 19:
			result = GameSource.getInstance().fishAtlas.findRegion(GameSourceStrings.wrapSeaweedVanish[0]);
			break;
		case 21:
			result = GameSource.getInstance().getKissingFishRedNormalTextureRegion()[0];
			break;
		case 22:
			result = GameSource.getInstance().getKissingFishBlueNormalTextureRegion()[0];
			break;
		case 23:
			result = GameSource.getInstance().getFishTextureRegion(13);
			break;
		case 25:
			result = GameSource.getInstance().getFishTextureRegion(13);
			break;
		case 27:
			result = GameSource.getInstance().getFishTextureRegion(14);
			break;
		case 28:
			result = GameSource.getInstance().getFishTextureRegion(15);
			break;
		case 35:
			result = GameSource.getInstance().getFishTextureRegion(11);
			break;
		case 38:
			result = GameSource.getInstance().getFishTextureRegion(12);
			break;
		case 53:
			result = GameSource.getInstance().getFishTextureRegion(17);
			break;
		case 57:
			result = GameSource.getInstance().getFishTextureRegion(18);
			break;
		case 61:
			result = GameSource.getInstance().getStarFishWall()[0];
			break;
		case 62:
			result = GameSource.getInstance().getStarFishWall()[1];
			break;
		case 63:
			result = GameSource.getInstance().getStarFishWall()[2];
			break;
		case 67:
			result = GameSource.getInstance().getFishTextureRegion(20);
			break;
		case 70:
			result = GameSource.getInstance().getFishTextureRegion(21);
			break;
		case 71:
			result = GameSource.getInstance().getFishTextureRegion(22);
			break;
		case 72:
			result = GameSource.getInstance().getFishTextureRegion(23);
			break;
		case 76:
			result = GameSource.getInstance().getFishTextureRegion(24);
			break;
		default:
			result = GameSource.getInstance().getFishTextureRegion(1);
		}
		return result;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public Cell getCell(){
		return mCell;
	}
	
	private void setAffected() {
	}
	
	/**
	 * Attaching a cell does not change the selection; it only decides which fish a later click
	 * edits.
	 */
	public void setCell(Cell cell) {
		mCell=cell;
		setAffected();
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return "Fish Type:" + type;
	}
}
