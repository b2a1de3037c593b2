/*
 * Level-design panel that shows and edits one board cell through two toggles, "Enable" and
 * "Grass". setCell binds a cell and copies its state into both toggles. After that, each toggle
 * writes straight back to the bound cell, so clicks edit the board immediately. Until setCell is
 * called, the toggles change only the panel's own flags. The inner Grass and CheckBox widgets each
 * keep their own copy of the state, which stays in step because the outer setters push every value
 * down to them.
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
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class CellInfo extends MyGroup {
	private boolean currentState = true;
	private boolean currentGrassState = false;
	private CheckBox enable;
	private Grass mGrass;
	private Board board;
	private Cell cell;

	public CellInfo(Board board) {
		this.board = board;
		enable = new CheckBox("Cell : Enable", currentState);
		mGrass = new Grass("Cell : Grass", currentGrassState);
		mGrass.setPosition(130, 0);
		addActor(enable);
		addActor(mGrass);
	}

	/**
	 * Grass is read as plies > 0 and written back through setGrass, so a cell with 2 plies is
	 * stored back with 1 ply.
	 */
	public void setCell(Cell cell) {
		this.cell = cell;
		setState(cell.isEnabled());
		setGrass(cell.getPlies() > 0);

	}

	/**
	 * Also sets the cell's enabled flag and its fish's visibility to the same value, so a disabled
	 * cell hides its fish.
	 */
	public void setState(boolean state) {
		this.currentState = state;
		if (currentState) {

			enable.setState(true);
		} else {

			enable.setState(false);
		}
		if (cell != null) {
			cell.setEnabled(state);
			if (cell.getFish() != null) {
				cell.getFish().setVisible(state);
			}
		}
	}

	/**
	 * Grass on means exactly one ply on the bound cell; off means zero.
	 */
	public void setGrass(boolean state) {
		this.currentGrassState = state;
		mGrass.setState(state);
		if (state) {
			if (cell != null) {
				cell.setPlies(1);
			}
		} else {
			if (cell != null) {

				cell.setPlies(0);
			}
		}
	}

	public boolean isCurrentState() {
		return currentState;
	}

	public boolean isGrass() {
		return this.currentGrassState;
	}

	private class Grass extends Group {
		private boolean state;
		private Label label;
		private com.badlogic.gdx.scenes.scene2d.ui.Image image;

		public Grass(String text, boolean state) {
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = GameSource.getInstance().fontScore;
			label = new Label(text, labelStyle);
			label.setFontScale(0.4f);
			image = new com.badlogic.gdx.scenes.scene2d.ui.Image();
			addActor(label);
			addActor(image);
			image.setPosition(80, 10);
			image.setSize(22, 22);
			setState(state);
			addListeners();
		}

		private void addListeners() {
			image.addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Flips the local state and passes it to the outer setGrass, which calls
					// setState on this widget again with the same value.
					state = !state;
					setGrass(state);
					super.clicked(event, x, y);
				}
			});
		}

		/**
		 * Swaps the image between the selected and unselected regions of the effect atlas; a new
		 * drawable is built on each call.
		 */
		public void setState(boolean state) {
			if (state) {
				image.setDrawable(new TextureRegionDrawable(GameSource
						.getInstance().effectAtlas
						.findRegion(ConstantStrings.levelDesign_selected)));
			} else {
				image.setDrawable(new TextureRegionDrawable(GameSource
						.getInstance().effectAtlas
						.findRegion(ConstantStrings.levelDesign_unselected)));
			}
			this.state = state;
		}
	}

	private class CheckBox extends Group {
		private boolean state;
		private Label label;
		private com.badlogic.gdx.scenes.scene2d.ui.Image image;

		public CheckBox(String text, boolean state) {
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = GameSource.getInstance().fontScore;
			label = new Label(text, labelStyle);
			label.setFontScale(0.4f);
			image = new com.badlogic.gdx.scenes.scene2d.ui.Image();
			addActor(label);
			addActor(image);
			image.setPosition(80, 10);
			image.setSize(22, 22);
			setState(state);
			addListeners();
		}

		private void addListeners() {
			image.addCaptureListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					state = !state;
					// CellInfo.this is needed here: without it the inner setState(boolean) would
					// be called and the cell would be left unchanged.
					CellInfo.this.setState(state);
					super.clicked(event, x, y);
				}
			});
		}

		public void setState(boolean state) {
			if (state) {
				image.setDrawable(new TextureRegionDrawable(GameSource
						.getInstance().effectAtlas
						.findRegion(ConstantStrings.levelDesign_selected)));
			} else {
				image.setDrawable(new TextureRegionDrawable(GameSource
						.getInstance().effectAtlas
						.findRegion(ConstantStrings.levelDesign_unselected)));
			}
			this.state = state;
		}
	}
}
