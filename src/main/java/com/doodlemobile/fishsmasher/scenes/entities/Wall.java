/*
 * Stores walls on the right edge of cells in a 7 by 9 grid and uses them to block sideways swaps
 * between neighbouring cells. Vertical swaps are never blocked here, because allow does not read
 * the vertical grid. Level data fills the grid through load, and draw renders each wall.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.rules.Rules;

import java.util.Arrays;

public class Wall extends Actor {
	private final boolean[][] vertical = new boolean[8][8];
	/**
	 * horizontal[u][v] is the wall between columns u and u+1 in row v.
	 */
	private final boolean[][] horizontal = new boolean[7][9];

	public Wall() {
	}

	public boolean allow(int from_u, int from_v, int to_u, int to_v) {
		boolean allowed = false;
		if (Cells.adjacent(from_u, from_v, to_u, to_v)) {
			if (from_u != to_u) {
				// Moving from (3,4) to (2,4) checks horizontal[2][4], the wall right of the left
				// cell.
				if (!horizontal[Math.min(from_u, to_u)][from_v])
					allowed = true;
			} else {
				allowed = true;
			}
		}
		return allowed;
	}

	public void init() {
		for (boolean[] array : vertical) {
			Arrays.fill(array, false);
		}

		for (boolean[] array : horizontal) {
			Arrays.fill(array, false);
		}
	}


	public void load(byte[][] data) {
		for (int v = 0; v < 9; v++) {
			for (int u = 0; u < 7; u++) {
				horizontal[u][v] = Rules.Arcade.rightWall(data[u][v]);
			}
		}
	}

	
	public void draw(SpriteBatch batch, float parentAlpha) {
		GameSource.WallAssets.load();
		for (int v = 0; v < 9; v++) {
			// Runs u from 6 down to 0; each wall is drawn 3 px left of the next column's x.
			for (int u = 7; --u >= 0;) {
				if (horizontal[u][v]) {
					batch.draw(GameSource.WallAssets.horizontalWall, Cells.x(u + 1) - 3, Cells.y(v));
				}
			}
		}
	}

	public void setRightWall(int u, int v, boolean exist) {
		if (u >= 0 && u < 7) {
			horizontal[u][v] = exist;
		}
	}

	public boolean getRightWall(int u, int v) {
		if (u >= 0 && u < 7) {
			return horizontal[u][v];
		}
		return false;
	}

	public boolean[][] getRightWall() {
		return horizontal;
	}
}
