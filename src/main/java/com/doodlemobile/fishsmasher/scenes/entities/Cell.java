/*
 * A single board square at grid column u and row v, positioned by Cells and holding at most one
 * Fish. putFish keeps the cell-to-fish and fish-to-cell links in step, and moves a fish out of any
 * cell it held before. The cell also carries a plies count that picks its texture, a prop value, a
 * movable lock counter and a fallable flag. init restores all of these, so Cells can reuse the
 * same instance for each level.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Cell extends Actor {

	public static final int NORMAL = 0;
	public static final int GRASS = 1;

	/**
	 * Adds a fixed 28 to a coordinate, e.g. 112 becomes 140.
	 */
	public static float trasferToGem(float pos) {
		return pos + 28;
	}

	private final Cells mCells;

	private final int u;
	private final int v;

	private boolean enabled = true;

	private int mPlies;
	private int mProp;
	private Fish mFish;

	private int mMovableLock = 0;
	private boolean fallable = true;

	public Cell(Cells cells, int u, int v) {

		this.mCells = cells;
		this.u = u;
		this.v = v;

		// Cell (2, 3) lands at (112, 168) with a 56 by 56 size.
		this.setBounds(Cells.x(u), Cells.y(v), 56, 56);
	}

	public void init() {
		clearActions();

		putFish(null);

		fallable = true;

		setEnabled(true);
		setPlies(0);
		setProp(0);

		mMovableLock = 0;
	}

	public Board getBoard() {
		return this.mCells.getBoard();
	}

	public int u() {
		return u;
	}

	public int v() {
		return v;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Cell) {
			Cell cell = (Cell) obj;
			return u == cell.u && v == cell.v;
		}
		return false;
	}

	public Fish getFish() {
		return mFish;
	}

	public void putFish(Fish fish) {

		// A disabled cell may only be emptied, never given a fish.
		assert (enabled || fish == null);

		if (mFish == fish)
			return;

		if (mFish != null)
			mFish.setCell(null);

		if (fish != null) {
			if (fish.getCell() != null) {
				// The old cell's field is cleared directly, avoiding a nested putFish call on that
				// cell.
				fish.getCell().mFish = null;
			}
		}

		mFish = fish;

		if (fish != null)
			fish.setCell(this);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

		setVisible(enabled);
	}

	public void setPlies(int plies) {
		this.mPlies = plies;
	}

	public int getPlies() {
		return mPlies;
	}

	public void setProp(int prop) {
		this.mProp = prop;
	}

	public int getProp() {
		return mProp;
	}

	public boolean movable() {
		return mMovableLock <= 0;
	}

	public void disableMovable() {
		++mMovableLock;
	}

	/**
	 * Adds rounds but caps the lock at 2: a lock of 1 plus 3 becomes 2, so two enableMovable calls
	 * make the cell movable again; the no-argument overload has no cap.
	 */
	public void disableMovable(int lockRound) {
		mMovableLock += lockRound;
		if (mMovableLock > 2) {
			mMovableLock = 2;
		}
	}

	public void enableMovable() {
		if (mMovableLock > 0)
			--mMovableLock;
	}

	public boolean fallable() {
		return fallable;
	}
	
	// 无效
	public boolean putable() {
		return true;
	}

	public void setFallable(boolean falling) {
		this.fallable = falling;
	}

	// 无效
	public boolean pendable() {
		return true;
	}

	// 无效
	public boolean matchable() {
		return true;
	}

	public void act(float delta) {
		super.act(delta);
	}

	/**
	 * Tints with the actor colour but takes alpha only from the parent; plies of 1, the value of
	 * GRASS, picks the grass texture, and anything else picks the per-position grid tile.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = this.getColor();
		if (color != null) {
			batch.setColor(color.r, color.g, color.b, parentAlpha);
		}

		if (mPlies == 1) {
			drawRegion(batch, GameSource.CellAssets.getGrassCell());
		} else {
			drawRegion(batch, GameSource.CellAssets.getGrid(u, v));
		}
	}

	private void drawRegion(SpriteBatch batch, TextureRegion region) {
		batch.draw(region, getX(), getY());
	}
}
