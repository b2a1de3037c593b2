/*
 * Editor widget with one checkbox that turns downward transfer on or off for a single board cell.
 * setCell binds a cell and immediately applies that cell's isEnabled value, which also writes it
 * to the board. setState keeps the stored flag, the checkbox image and the board's transfer entry
 * (flagged true here) in step. A click on the inner CheckBox image toggles its own state and sends
 * it back through the outer setState.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;

public class TransferDownInfo extends Group{
	private CheckBox enable;
	private boolean currentState = false;
	private Board board;
	private Cell cell;
	
	public TransferDownInfo(Board board){
		this.board = board;
		enable = new CheckBox("Transfer Down: Enable", currentState);
		addActor(enable);
	}
	
	/**
	 * The cell must be non-null, because isEnabled is read straight away; this call also pushes
	 * that value into the board's transfer data.
	 */
	public void setCell(Cell cell) {
		this.cell = cell;
		setState(cell.isEnabled());
	}
	
	public void setState(boolean state) {
		currentState = state;
		if (state) {
			enable.setState(true);;
		} else {
			enable.setState(false);
		}
		
		// Without a bound cell only the flag and the image change; the board is left alone.
		if (cell != null){
			// The last argument true marks the downward transfer setting; TransferUpInfo passes
			// false.
			board.getTransfer().setTransfer(cell.u(), cell.v(), state, true);
		}
	}
	
	public boolean isCurrentState() {
		return currentState;
	}
	
	/**
	 * Label plus a 22x22 image placed at (150,10); only the image takes clicks.
	 */
	private class CheckBox extends Group{
		private Label label;
		private com.badlogic.gdx.scenes.scene2d.ui.Image image;
		private boolean state;
		
		public CheckBox(String text, boolean state){
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = GameSource.getInstance().fontScore;
			label = new Label(text, labelStyle);
			label.setFontScale(0.4f);
			image = new com.badlogic.gdx.scenes.scene2d.ui.Image();
			addActor(label);
			addActor(image);
			image.setPosition(150, 10);
			image.setSize(22, 22);
			setState(state);
			addListeners();
		}
		
		private void addListeners() {
			image.addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The image state is flipped first, then the outer setState sets it again with
					// the same value and updates the board.
					state = !state;
					TransferDownInfo.this.setState(state);
					super.clicked(event, x, y);
				}
			});
		}
		
		public void setState(boolean state){
			if (state){
				image.setDrawable(new TextureRegionDrawable(GameSource.getInstance().effectAtlas.findRegion("levelDesign_selected")));
			}else{
				image.setDrawable(new TextureRegionDrawable(GameSource.getInstance().effectAtlas.findRegion("levelDesign_unselected")));
			}
			this.state = state;
		}
	}
}
