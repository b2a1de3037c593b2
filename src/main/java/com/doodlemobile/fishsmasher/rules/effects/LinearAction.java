/*
 * One-shot board action that, when it runs, hits every fish inside a band around the source fish.
 * The band is horizontal, selected by pixel y, or vertical, selected by pixel x. HorizontalEffect
 * and VerticalEffect draw the visuals, while this class calls affect on each hit fish and chains
 * its trigger. action picks a one-line band from the type; action0 allows wider bands, such as the
 * three-wide sweeps from Effects.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class LinearAction extends OnceAction {
	public static void action(Fish fish){
		int type = fish.getType();
		switch(type){
		case 2:
			action0(fish, 1, 0, true);
			break;
		case 3:
			action0(fish, 0, 1, false);
			break;
		}
	}
	
	/**
	 * Copies the source's position and grid coordinates now, because the action runs later on the
	 * board and the fish may have moved by then.
	 */
	public static void action0(Fish fish, int rows, int cols, boolean horizontal) {
		LinearAction linearAction = Actions.action(LinearAction.class);
		linearAction.source = fish;
		linearAction.horizontal = horizontal;
		linearAction.rows = rows;
		linearAction.cols = cols;
		linearAction.sourceX = fish.getX();
		linearAction.sourceY  = fish.getY();
		linearAction.sourceU = fish.u();
		linearAction.sourceV = fish.v();
		fish.getBoard().addAction(linearAction);
	}
	
	private int rows;
	private int cols;
	private boolean horizontal;
	private Fish source;
	private int sourceU;
	private int sourceV;
	private float sourceX;
	private float sourceY;
	/**
	 * Skips null, matched or unaffectable fish, so a fish is not hit twice. trigger lets special
	 * fish chain with the same source.
	 */
	private void effect(Cell cell, float delay){
		if(cell == null) return;
		Fish fish = cell.getFish();
		if(fish != null){
			if (!fish.isMatched() && fish.canBeAffected()) {
				fish.affect(0.1f + delay);
				fish.trigger(delay, source);//特效触发特效
			}
		}
	}
	@Override
	public void act() {
		Board board = (Board)actor;
		//在这里开始动画	
		source.stay(0.3f);
		
		//消失动画启动时间
		float startTime = 0.6f;
		//时间间隔
		float dt = 0.04f;
		if(horizontal){
			int start = sourceV - ((rows - 1) / 2);
			int end = start + rows - 1;
			// Reach along x is 56 times the larger of sourceU and |sourceU - 9|. Example:
			// sourceU=2 gives max(7, 2)=7, a reach of 392.
			int du = Math.max(Math.abs(sourceU - 8 - 1), sourceU);
			float distance = du * 56;
			float sx = sourceX;
			// The band spans y values around the source, 56 per side row. For rows=3 and
			// sourceY=200 that is 144..256. Drawn fish positions are compared, not grid indices.
			float srange0 = sourceY - 56 * ((rows - 1) / 2);
			float srange1 = srange0 + 56 * (rows - 1);
			// Scans the full 8 by 9 grid; every board.cell result is dereferenced, so each cell
			// must exist.
			for(int i = 0 ; i < 8 ; ++i){
				for(int j = 0 ; j < 9 ; ++j){
					Cell current = board.cell(i, j);
					Fish fish = current.getFish();
					if(fish != null){
						float fx = fish.getX();
						float fy = fish.getY();
						if(Math.abs(fx - sx) <= distance && fy >= srange0 && fy <= srange1){
							float une = Math.abs(i - sourceU) * dt + startTime;
							// Every hit gets the same startTime delay, so the whole band clears
							// together.
							effect(board.cell(i, j), startTime);
						}
					}
				}
			}
		}else{
			int start = sourceU - ((cols - 1) / 2);
			int end = start + cols - 1;
			// Same rule as the horizontal branch, with the reach taken along y from sourceV and
			// |sourceV - 10|.
			int dv = Math.max(Math.abs(sourceV - 9 - 1), sourceV);
			float distance = dv * 56;
			float sy = sourceY;
			float srange0 = sourceX - 56 * ((cols - 1)  / 2);
			float srange1 = srange0 + 56 * (cols  - 1);
			for(int i = 0 ; i < 8 ; ++i){
				for(int j = 0 ; j < 9 ; ++j){
					Cell current = board.cell(i, j);
					Fish fish = current.getFish();
					if(fish != null){
						float fx = fish.getX();
						float fy = fish.getY();
						if(Math.abs(fy - sy) <= distance && fx >= srange0 && fx <= srange1){
							float une = Math.abs(j - sourceV) * dt + startTime;
							effect(board.cell(i, j), startTime);
						}
					}
				}
			}
		}
	}

}
