/*
 * Fires the 3x3 area blast around a fish. trigger adds a pooled NineRegtangleGridActor to effect
 * layer 3 for the visuals, and queues a NineRectangleAction on the board that affects the
 * surrounding fish. The action covers the in-bounds cells around the source's u and v. The actor
 * frees itself back to its pool when all nine animations finish or after 0.4 s.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class NineRectangleGridEffect {
	
	public static void trigger(Fish fish){
		NineRegtangleGridActor ninRegtangleGridActor = NineRegtangleGridActor.create();
		ninRegtangleGridActor.start(fish);
		GameStage.get().addEffect(ninRegtangleGridActor, 3);
		
		action0(fish);
		SoundSource.getInstance().playS_animastion_com();
	}
	public static void effect(int left, int bottom, int width, int height) {}

	
	/**
	 * Queues only the board action, with no visual actor.
	 */
	public static void action0(Fish fish) {
		NineRectangleAction action = Actions.action(NineRectangleAction.class);
		Board board = fish.getBoard();
		action.source = fish;
		board.addAction(action);
		SoundSource.getInstance().playS_animastion_com();
	}
	public static class NineRectangleAction extends OnceAction {
		private Fish source;
		/**
		 * Grid bounds are u 0..7 and v 0..8, so blasts at the edge cover fewer cells.
		 */
		private boolean available(int u, int v){
			return u >= 0 && u < 8 && v >= 0
					&& v < 9;
		}
		@Override
		public void act() {
			Board board = (Board)actor;
			int startu = source.u() - 1;
			int startv = source.v() - 1;
			int endu = startu + 2;
			int endv = startv + 2;
			for(int v = startv; v <= endv; v++){
				for(int u = startu; u <= endu; u++){
					if(available(u, v)){
						Cell cell = board.cell(u, v);
						Fish fish = cell.getFish();
						if ( fish != null
							&& fish != source
							&& !fish.isMatched() 
							&& fish.canBeAffected()
							) {
							fish.affect(0.45f);
							fish.trigger(0.4f, source);//特效触发特效
						}
					}
				}
			}
	
		}
	}
	public static class NineRegtangleGridActor extends MyGroup implements Pool.Poolable{
		private SeaWaterUnit[] mlighteningHorizontalActor;
		
		/**
		 * Lays out nine units in a 3x3 grid, 70 apart. Each i%3==0 starts a new row at dx=-105 and
		 * raises dy by 70, so rows sit at dy -94, -24, 46 and columns at dx -105, -35, 35,
		 * relative to the group origin.
		 */
		public NineRegtangleGridActor(){
			mlighteningHorizontalActor = new SeaWaterUnit[9];
			
			//相隔距离
			float ddx = 70;
			float ddy = 70;
			float dx = 0;
			float dy = -164;
			for(int i=0;i!=mlighteningHorizontalActor.length; i++) {
				if(i % 3 == 0) {
					dx = -105;
					dy = dy + ddy;
				}
				else {
					dx = dx + ddx;
				}
				SeaWaterUnit actor = new SeaWaterUnit();
				actor.setPosition(dx, dy);
				mlighteningHorizontalActor[i] = actor;
				addActor(actor);
			}
		}
		
		public static NineRegtangleGridActor create(){
			return Pools.obtain(NineRegtangleGridActor.class);
		}
		
		public static void free(NineRegtangleGridActor group){
			Pools.free(group);
		}
		
		/**
		 * Moves the group to the fish and resets all nine units. The nested loops only count to
		 * nine and do not check board bounds, so a fish at the edge still shows the full grid.
		 */
		public void start(Fish fish){
			//这里是告诉需要产生特效的源，坐标在哪里
			float x = fish.getX();
			float y = fish.getY();
			
			setPosition(x, y);
			
			int startu = fish.u() - 1;
			int startv = fish.v() - 1;
			int endu = startu + 2;
			int endv = startv + 2;
			int index = 0;
			
			mStateTime = 0f;
			
			for(int v = startv; v <= endv; v++){
				for(int u = startu; u <= endu; u++){
					mlighteningHorizontalActor[index++].reset();
				}
			}
		}
		private float mStateTime;
		
		private static final float forceRemoveTime = 0.4f;
		@Override
		public void reset() {
			clearActions();
		}
		private void forceRemove() {
			remove();
			free(this);
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			mStateTime += delta;
			// Time limit, so the group goes back to the pool even if an animation never finishes.
			if(mStateTime > forceRemoveTime){
				forceRemove();
				return;
			}
			
			boolean removable = true;
			for(int i=0;i!=mlighteningHorizontalActor.length;i++)
			{
				if(!mlighteningHorizontalActor[i].isAnimationFinished()){
					removable = false;
					break;
				}
			}
		
			// 若所有动画播放完成，删除
			if(removable)
			{
				forceRemove();
			}

		}
		
	}
}
