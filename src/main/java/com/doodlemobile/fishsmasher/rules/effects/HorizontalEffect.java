/*
 * Shows the water-burst animation for a horizontal line clear and starts the matching LinearAction
 * that affects the fish. trigger draws one line at the fish; effect0 draws several parallel lines,
 * one for each row index in range. Each line is a pooled LiteningGroup of twelve SeaWaterUnit
 * sprites added to GameStage effect layer 1. The group reveals its units outward from a start
 * index over time and returns itself to the pool when done or after one second.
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

public class HorizontalEffect {
	public static void trigger(Fish fish){
		LiteningGroup lighteningGroup = LiteningGroup.create();
		lighteningGroup.setPosition(0, 0);
		Cell cell = fish.getCell();
		lighteningGroup.setStart(cell.u(), cell.getX(), cell.getY());
		GameStage.get().addEffect(lighteningGroup, 1);

		LinearAction.action(fish);
		SoundSource.getInstance().playS_animastion_com();
	}
	
	/**
	 * The rows lines are centred on the fish's v: for v=4 and rows=3, start=3 and end=5. Indices
	 * outside 0..8, and rows where the board has no available cell, are skipped. x is taken from
	 * the fish and y from cell (u, i).
	 */
	public static void effect0(Fish fish, int rows) {
		int v = fish.v();
		int u = fish.u();
		int start = v - ((rows - 1) / 2);
		int end = start + rows - 1;
		
		Board board = fish.getBoard();
	
		for(int i = start; i <= end; ++i){
			if(i >= 0 && i < 9 && board.hasAvailableCell(i, true)){
				LiteningGroup lighteningGroup = LiteningGroup.create();
				lighteningGroup.setStart(u, fish.getX(), board.cell(u, i).getY());
				lighteningGroup.setPosition(0, 0);
				GameStage.get().addEffect(lighteningGroup, 1);
			}
		}
		SoundSource.getInstance().playS_animastion_com();
	}
	
	public static class LiteningGroup extends MyGroup implements Pool.Poolable{
		private SeaWaterUnit[] mlighteningHorizontalActor;
		public LiteningGroup(){
			// Twelve units, positioned 56 apart by setStart.
			mlighteningHorizontalActor = new SeaWaterUnit[12];
			for(int i=0;i!=mlighteningHorizontalActor.length; i++){
				mlighteningHorizontalActor[i] = new SeaWaterUnit();
				addActor(mlighteningHorizontalActor[i]);
			}
		}
		public static LiteningGroup create(){
			return Pools.obtain(LiteningGroup.class);
		}
		public static void free(LiteningGroup group){
			Pools.free(group);
		}
		private void forceRemove() {
			remove();
			free(this);
		}

		private int start;
		private static final float FRAMETIME = 0.04f;
		private float mStateTime;
		@Override
		public void act(float delta) {
			super.act(delta);
			mStateTime += Gdx.graphics.getDeltaTime();
			
			// Time limit, so the group is removed even if some animations never finish.
			if(mStateTime > 1f){
				forceRemove();
				return;
			}
			
			// Each 0.04 s step widens the visible span by one unit on each side of start. Example:
			// at mStateTime 0.1, index=2, so units start-2 through start+2 are shown, clipped to
			// 0..11.
			int index = (int)(mStateTime / FRAMETIME);
			int leftIndex = start - index;
			int rightIndex = start + index;
			for(int i = Math.max(leftIndex, 0); i <= start ; i++){
				if(i  < 0 || i > start || i >= mlighteningHorizontalActor.length) continue;
				mlighteningHorizontalActor[i].setVisible(true);
			}
			
			for(int i = start; i >= 0 && i < mlighteningHorizontalActor.length && i <= rightIndex; i++){
				mlighteningHorizontalActor[i].setVisible(true);
			}
			
			// Removal needs every unit to be both visible and finished animating.
			boolean boom = true;
			for(int i=0;i!=mlighteningHorizontalActor.length;i++){
				if( !mlighteningHorizontalActor[i].isVisible()){
					boom = false;
					break;
				}
			}
			if( boom )
			for(int i=0;i!=mlighteningHorizontalActor.length;i++){
				if(!mlighteningHorizontalActor[i].isAnimationFinished()){
					boom = false;
					break;
				}
			}
			if(boom){
				forceRemove();
			}
		}

		
		/**
		 * Must be called after create, since a pooled group keeps its old state. It hides and
		 * resets each unit and restarts the clock. Unit i sits at x = (i - start - 1) * 56 +
		 * startx, so with start=3, unit 4 lands on startx. y centres the unit in a 56-high band.
		 */
		public void setStart(int start, float startx, float starty){
			this.start = start;
			for(int i=0;i!=mlighteningHorizontalActor.length;i++){
				SeaWaterUnit unit = mlighteningHorizontalActor[i];
				unit.setVisible(false);
				unit.reset();
				float x = (i - start - 1 ) * 56 + startx;
				float y = (56 - unit.getWidth()) / 2 + starty;
				unit.setX(x);
				unit.setY(y);
			}
			mStateTime = 0;
		}
		@Override
		public void reset() {
		}
	}

}
