/*
 * Draws an outline around the enabled cells of the board's grid. For every enabled cell it checks
 * the four neighbours, counting a null or disabled one as an open side, and draws edge or corner
 * pieces from BorderAsserts at offsets from Cells.x and Cells.y. Assets are loaded on every draw
 * call, before drawing.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource.BorderAsserts;

import java.lang.reflect.Array;

public class Border extends Actor {
	private static final float OFFSET = 3;
	private final Cells cells;

	public Border(Board board) {
		// Reads the board's package-private cells, so it needs a board whose constructor has
		// finished.
		this.cells = board.mCells;
		init();
	}

	public void load() {

	}

	private void init(){}

	/**
	 * Builds an 8 by 9 boolean array through Array.newInstance with the two sizes.
	 */
	private boolean[][] createArr(){
		int[] sizes = new int[] { 8, 9 };
		boolean[][] arr = (boolean[][]) Array.newInstance(
				boolean.class, sizes);
		return arr;
	}

	private void initArray(boolean[][] arr){
		for(int i = 0;i!=arr.length;i++){
			boolean[] a = arr[i];
			for(int j = 0;j!=a.length;j++){
				a[j] = false;
			}
		}
	}

	/**
	 * A cell is empty when it is disabled.
	 */
	private boolean empty(int u, int v) {
		return !cells.cell(u, v).isEnabled();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		BorderAsserts.load();
		drawBorder(batch, parentAlpha);
	}

	private void drawBorder(SpriteBatch batch, float parentAlpha) {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				boolean enable = cells.cell(u, v).isEnabled();
				if (!enable)
					continue;
				boolean lt, lb, l, r;
				Cell up = cells.cell(u, v + 1);
				Cell down = cells.cell(u, v - 1);
				Cell left = cells.cell(u - 1, v);
				Cell right = cells.cell(u + 1, v);

				// Going by the code, lt is open below (v - 1) and lb is open above (v + 1).
				lt = (down == null || !down.isEnabled());
				lb = (up == null || !up.isEnabled());
				l = (left == null || !left.isEnabled());
				r = (right == null || !right.isEnabled());

				final float baseX = Cells.x(u);
				final float baseY = Cells.y(v);

				// When left, top and bottom are all open, one combined piece replaces the separate
				// ones; otherwise the left pieces depend on which vertical sides are open.
				if (lt && lb && l) {
					batch.draw(BorderAsserts.lbt, baseX - 4,
							baseY - OFFSET);
				} else if(l) {
					if(!lt && !lb) {
						batch.draw(BorderAsserts.l, baseX - 4, baseY);
					} else {
						if (lb) {
							batch.draw(BorderAsserts.lt, baseX- 4, baseY);
						}
						if (lt) {
							batch.draw(BorderAsserts.lb,baseX - 4, baseY - 2);
						}
					}
				}

				if (lt && lb && r) {
					batch.draw(BorderAsserts.rbt, Cells.x(u + 1) - 6,
							baseY - OFFSET);
				} else if(r){
					if(!lt && !lb){
						// The right-side pieces sit 56 px right of baseX, less 2 px for the corner
						// pieces.
						batch.draw(BorderAsserts.r, 56+baseX, baseY);
					} else {
						if (lb) {
							batch.draw(BorderAsserts.rt,baseX - 2 + 56, baseY);
						}
						if (lt) {
							batch.draw(BorderAsserts.rb,baseX - 2 + 56, baseY - 2);
						}
					}
				}

				if (r && l && lt) {
					batch.draw(BorderAsserts.btl, baseX - 4,
							baseY - 4);
				} else if(lt){
					if(!r && !l) {
						batch.draw(BorderAsserts.b, baseX, baseY - OFFSET);
					} else {
						if (r) {
							batch.draw(BorderAsserts.br, baseX, baseY - OFFSET);
						}
						if (l) {
							batch.draw(BorderAsserts.bl, baseX- 2, baseY - OFFSET);
						}
					}
				}
				// Top corner pieces sit 3 px below the line at baseY + 56, while the straight top
				// piece sits 1 px below it.
				int topSeg=3;
				if (r && l && lb) {
					batch.draw(BorderAsserts.tlr, baseX - 4,
							Cells.y(v + 1) - 6);
				} else if(lb){
					if(!r && !l){
						batch.draw(BorderAsserts.t, baseX, 56 + baseY - 1);
					} else {
						if (r) {
							batch.draw(BorderAsserts.tr, baseX, 56 + baseY - topSeg);
						}
						if (l) {
							batch.draw(BorderAsserts.tl,baseX - 2, 56 + baseY - topSeg);
						}
					}
				}
			}
		}
	}
}
