/*
 * Level-editor panel that lays out one Type entry for each value in related, in a grid over a
 * bordered background. setType attaches the edited cell to every entry and marks only the entry
 * for the cell's current type. Clicks on an entry go through resetSelected, so at most one entry
 * shows as selected.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;

public class TypeInfo extends Group{
	private Label mLabel;
	private Cell mCell;
	/**
	 * Order here is the on-screen order of the entries; a type that is not listed gets no entry
	 * and cannot be chosen.
	 */
	int[] related = new int[]{
			0,
			17,
			2,
			3,
			18,
			1,
			16,
			15,
			
			4,
			19,
			21,
			22,
			35,
			38,
			23,
			27,
			25,
			28,
			53,
			57,
			61,
			62,
			63,
			67,
			71,
			76,
	};
	
	private Type[] types;
	
	public TypeInfo(){
		Image background = new Image(GameSource.getInstance().effectAtlas.findRegion("levelDesign_border"));
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameSource.getInstance().fontScore;
		mLabel = new Label("Type:", labelStyle);
		mLabel.setPosition(-25, 200);
		// Made untouchable so the label never takes clicks meant for the entries.
		mLabel.setTouchable(Touchable.disabled);
		
		addActor(background);
		addActor(mLabel);
		
		types = new Type[related.length];
		int w = 580, h = 200, size = 30;
		background.setSize(w, h);
		background.setImageWidth(w);
		background.setImageHeight(h);
		background.setPosition(-30, 27);
		float baseX = -30, baseY = 100;
		for (int i = 0; i != types.length; ++i) {
			Type type = new Type(this, related[i]);
			types[i]=type;
			type.setSize(size, size + 70);
			type.setImageWidth(size);
			type.setImageHeight(size);
			type.setPosition(baseX, baseY);
			// Entries step 30 units right from x=-30; the twentieth (i=19) would land at x=540,
			// which is at least 520, so it starts a new row at (-30, 0).
			if (type.getX() >= 520) {
				baseX = -30;
				baseY -= (size + 70);
				type.setPosition(baseX, baseY);
			}
			addActor(type);
			baseX += size;
		}
	}
	
	public void setType(Cell cell, int type){
		mCell = cell;
		
		// Type 24 has no entry, so it is shown as entry 23; if no entry matches, every entry stays
		// unselected.
		if (type == 24) {
			type = 23;
		}
		
		Type t=getType(type);
		for (int i=0;i!=types.length;++i){
			types[i].setSelected(false);
			types[i].setCell(mCell);
		}
		if (t!=null){
			t.setSelected(true);
		}
	}
	
	public void resetSelected() {
		for (Type type : types) {
			type.setSelected(false);
		}
	}
	
	private Type getType(int type){
		for (Type t : types) {
			if (type == t.getType()) {
				return t;
			}
		}
		return null;
	}
}
