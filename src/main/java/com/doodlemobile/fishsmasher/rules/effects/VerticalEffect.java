/*
 * Shows vertical lightning columns on the board. trigger starts one LiteningGroup at a fish's cell
 * and runs LinearAction for that fish; effect0 starts a group for each of up to cols columns
 * centred on a fish, skipping columns off the board or without an available cell. Each
 * LiteningGroup is a pooled stack of 12 SeaWaterUnit frames, revealed outward from a start row
 * over time and then removed.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class VerticalEffect {
	
	public static void trigger(Fish fish) {
		LiteningGroup l = LiteningGroup.create();
		l.setPosition(0f, 0f);
		Cell cell = fish.getCell();
		l.setStart(cell.v(), cell.getX(), cell.getY());
		GameStage.get().addEffect(l, 2);

		LinearAction.action(fish);
		
		SoundSource.getInstance().playS_animastion_com();
		
	}
	
	public static void effect0(Fish f, int cols) {
		int u0 = f.u();
		// Centred on the fish: u0 = 4 with cols = 3 gives columns 3 to 5; an even count puts the
		// extra column on the right, so cols 4 gives 3 to 6.
		int firstU = u0 - (cols - 1) / 2;
		int lastU = firstU + cols - 1;
		Board b = f.getBoard();
		int v = f.v();
		for (int uu = firstU; uu <= lastU; ++uu) {
			// Columns outside 0 to 8 are skipped.
			if (uu < 0 || uu >= 9) {
				continue;
			}
			if (b.hasAvailableCell(uu, false)) {
				LiteningGroup l = LiteningGroup.create();
				l.setPosition(0f, 0f);
				l.setStart(v, b.cell(uu, v).getX(), f.getY());
				GameStage.get().addEffect(l, 2);
			}
		}
		SoundSource.getInstance().playS_animastion_com();
	}

	public static class LiteningGroup extends MyGroup implements Pool.Poolable {
		private SeaWaterUnit[] mlighteningHorizontalActor;
		private float mStateTime;
		private int start;
		private static final float FRAMETIME = 0.01f;
		public LiteningGroup() {
			// Twelve units stacked 56 units apart make one column.
			mlighteningHorizontalActor = new SeaWaterUnit[12];
			for (int i = 0; i != mlighteningHorizontalActor.length; ++i) {
				mlighteningHorizontalActor[i] = new SeaWaterUnit();
				addActor(mlighteningHorizontalActor[i]);
			}
		}

		/**
		 * setStart does the per-use reinitialisation, so it must be called after create.
		 */
		@Override
		public void reset() {
		}

		public static LiteningGroup create() {
			return Pools.obtain(LiteningGroup.class);
		}
		
		public static void free(LiteningGroup liteningGroup) {
			Pools.free(liteningGroup);
		}
		
		private void forceRemove() {
			remove();
			free(this);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Uses the global frame delta rather than delta; after 1s the group is removed
			// whatever its units' state.
			mStateTime += Gdx.graphics.getDeltaTime();
			if (mStateTime > 1f) {
				forceRemove();
				return;
			}
			// The shown span grows by one row per 0.01s on each side of start; at 0.03s, rows
			// start-3 to start+3 are visible.
			int needShow = (int) (mStateTime / FRAMETIME);
			int showLow = start - needShow;
			int showHigh = start + needShow;
			for (int i = start; (i >= 0) && (i >= showLow) && (i < mlighteningHorizontalActor.length); --i) {
				mlighteningHorizontalActor[i].setVisible(true);
			}
			for (int i = start; (i >= 0) && (i < mlighteningHorizontalActor.length) && (i <= showHigh); ++i) {
				mlighteningHorizontalActor[i].setVisible(true);
			}
			// The group ends early only once every unit is visible and every unit's animation has
			// finished.
			for (int i = 0; i != mlighteningHorizontalActor.length; ++i) {
				if (!mlighteningHorizontalActor[i].isVisible()) {
					return;
				}
			}
			for (int i = 0; i != mlighteningHorizontalActor.length; ++i) {
				if (!mlighteningHorizontalActor[i].isAnimationFinished()) {
					return;
				}
			}
			forceRemove();
		}

		public void setStart(int start, float startx, float starty) {
			this.start = start;
			for (int i = 0; i != mlighteningHorizontalActor.length; ++i) {
				SeaWaterUnit l = mlighteningHorizontalActor[i];
				l.setVisible(false);
				l.reset();
				l.setX(startx + (56f - l.getWidth()) / 2);
				// Unit i sits (i - start - 1) cells of 56 above starty, so unit start+1 is level
				// with starty and unit start is one cell below; x is offset by (56 - 116) / 2 =
				// -30.
				l.setY(starty + (i - start - 1) * 56);
			}
			mStateTime = 0f;
		}
		
	}
}
