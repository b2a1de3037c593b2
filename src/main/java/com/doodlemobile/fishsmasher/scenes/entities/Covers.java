/*
 * Draws slices of a background texture over the board, covering disabled cells that are fallable,
 * and keeps the board's Border as the topmost child. load empties the group and returns old covers
 * to the libGDX pool, then creates one Cover for each such cell. Each Cover stays hidden until its
 * timer passes enableConsumeTime. enableCovers restarts these timers and disenableCovers hides
 * every cover at once.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.rules.Rules;

public class Covers extends Group {
	
	private TextureRegion mTextureRegion;
	
	private Board mBoard;

	private Border mBorder;

	public Covers(TextureRegion textureRegion, Board board) {
		this.mTextureRegion = textureRegion;
		this.mBoard = board;
		
		setPosition(mBoard.getX(), mBoard.getY());
		setSize(mBoard.getWidth(), mBoard.getHeight());

		this.mBorder = new Border(board);
		this.addActor(mBorder);
	}

	private Array<Cover> mCovers = new Array<Cover>();
	
	public void setBackground(TextureRegion textureRegion) {
		mTextureRegion = textureRegion;
	}

	public void load(byte[][] data) {
		// clear() also drops mBorder, which is re-added last at the end so it draws above the
		// covers.
		clear();
		freeAll();
		
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				byte bits = data[u][v];
				if (!Rules.Arcade.enabled(bits)) {
					Cell cell = mBoard.cell(u, v);
					// Depends on fallable already being set for this level's data.
					if (cell.fallable()) {
						Cover cover = Cover.create();
						cover.clearActions();
						cover.enable();
						cover.setPosition(Cells.x(u), Cells.y(v));
						
						// The row is flipped with 9 - v - 1, so v = 0 reads at Cells.y(8) = 448,
						// because texture region rows count from the top.
						float y = 800 - getY() - getHeight() + Cells.y(9 - v - 1) + 8;
						cover.mTextureRegion.setRegion(mTextureRegion, (int) (getX() + cover.getX()), (int) y, 56, 56);
						addActor(cover);
						mCovers.add(cover);
					}
				}
			}
		}
		
		mBorder.remove();
		addActor(mBorder);
	}

	public void enableCovers(float delay) {
		for (Cover cover : mCovers) {
			cover.clear();
			if (delay > 0) {
				cover.enable();
				// enable() zeroes the timer first; starting it at 1 minus delay shows the cover
				// once delay more seconds pass, e.g. a delay of 0.3 starts it at 0.7.
				cover.mStateTime = Cover.enableConsumeTime - delay;
			} else {
				cover.enable();
				cover.setVisible(true);
			}
		}
	}

	public void disenableCovers() {
		for (Cover cover : mCovers) {
			cover.clear();
			cover.setVisible(false);
		}
	}
	
	private void freeAll() {
		for (Cover cover : mCovers) {
			cover.clear();
			Cover.free(cover);
		}
		mCovers.clear();
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Opaque white, so a tint left by earlier drawing does not colour the covers.
		batch.setColor(1f, 1f, 1f, 1f);
		super.draw(batch, parentAlpha);
	}
	
	public static class Cover extends Actor implements Pool.Poolable {
		
		public static final float enableConsumeTime = 1;

		private TextureRegion mTextureRegion = new TextureRegion();
		
		public static Cover create() {
			return Pools.obtain(Cover.class);
		}

		public static void free(Cover cover) {
			Pools.free(cover);
		}

		boolean mEnable;
		float mStateTime;

		public void enable() {
			mEnable = true;
			mStateTime = 0;

			setVisible(false);
		}

		public void disable() {
			mEnable = false;
			mStateTime = 0;

			setVisible(false);
		}

		public void act(float delta) {
			super.act(delta);

			// Counts only while enabled and hidden, so a cover that is already shown keeps its
			// timer.
			if (mEnable && !isVisible()) {
				mStateTime += delta;
				if (mStateTime > enableConsumeTime) {
					setVisible(true);
				}
			}
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(mTextureRegion, getX(), getY());
		}

		@Override
		public void reset() {
			// Pools.free calls this, so a returned cover comes back enabled, hidden and with a
			// zero timer.
			enable();
		}
	}
}
