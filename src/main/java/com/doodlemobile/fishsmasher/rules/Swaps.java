/*
 * Queues player swaps between two board cells and runs them, and separately handles a preview swap
 * used in prop mode. add checks the pair with cells.hasCell and wall.allow and stores a pooled
 * SwapUnit. update later turns that unit into a Swap animation, but only when both cells are
 * movable, and then frees the unit. switchFish does a fake visual swap and remembers the pair in
 * propSwapUnit, which forceSwitch commits. recoverPropSelectedFish snaps both fish back to their
 * cells and releases the unit, and update calls it once prop selection mode is off.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.Wall;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;

public class Swaps {
	
	public static class SwapUnit{
		/**
		 * Coordinates of the two cells: the first is (ua, va) and the second is (ub, vb).
		 * Instances come from Pools and go back to it after use.
		 */
		int ua, va, ub, vb;
	}

	private SwapUnit swapUnit;
	private final Cells cells;
	private Swap mSwap;
	private final Wall wall;
	
	private SwapUnit propSwapUnit;
	
	public Swaps(final Cells cells,final Wall wall){
		this.cells = cells;
		this.wall = wall;
	}

	/**
	 * Only records the request; no fish moves until update runs. Returns false and stores nothing
	 * when either cell is missing or a wall blocks the pair.
	 */
	public boolean add(int uA,int vA,int uB,int vB) {
		boolean added = cells.hasCell(uA, vA) &&
		cells.hasCell(uB, vB) 
		&& wall.allow(uA, vA, uB, vB);
		if(added){
			swapUnit = Pools.obtain(SwapUnit.class);
			swapUnit.ua = uA;
			swapUnit.va = vA;
			swapUnit.ub = uB;
			swapUnit.vb = vB;
		}
		return added;
	}
	
	public boolean switchFish(int uA, int vA, int uB, int vB){
		boolean exchanged = cells.hasCell(uA, vA) &&
		cells.hasCell(uB, vB) 
		&& wall.allow(uA, vA, uB, vB);
		
		if(exchanged){
			Cell cellA = cells.cell(uA, vA);
			Cell cellB = cells.cell(uB, vB);
			
			// Any earlier preview is undone first, so at most one fake swap is pending at a time.
			recoverPropSelectedFish();
			
			//两个cell都可以移动的死才能交换 
			if(Board.movable(cellA) && Board.movable(cellB)){
				Fish a = cellA.getFish();
				Fish b = cellB.getFish();
				Swap.fakeSwitchFish(a, b);
				
				propSwapUnit = Pools.obtain(SwapUnit.class);
				propSwapUnit.ua = uA;
				propSwapUnit.va = vA;
				propSwapUnit.ub = uB;
				propSwapUnit.vb = vB;
				
			} else {
				exchanged = false;
			}
		}
		return exchanged;
	}

	private void recoverPropSelectedFish() {
		if(propSwapUnit != null){
			Cell cellA = cells.cell(propSwapUnit.ua, propSwapUnit.va);
			Cell cellB = cells.cell(propSwapUnit.ub, propSwapUnit.vb);
			
			Fish a = cellA.getFish();
			Fish b = cellB.getFish();
			
			if(a != null) {
				a.clearActions();
				a.setPosition(cellA.getX(), cellA.getY());
			}
			if(b != null) {
				b.clearActions();
				b.setPosition(cellB.getX(), cellB.getY());
			}
			
			Pools.free(propSwapUnit);
			propSwapUnit = null;
		}
	}
	
	/**
	 * Checks the stored preview pair again before committing, because the board may have changed
	 * since switchFish. Returns false when no preview is pending. The unit is not freed here; it
	 * stays until recoverPropSelectedFish runs.
	 */
	public boolean forceSwitch() {
		boolean exchanged = false;
		if(propSwapUnit != null){
			int uA = propSwapUnit.ua;
			int vA = propSwapUnit.va;
			int uB = propSwapUnit.ub;
			int vB = propSwapUnit.vb;
			
			exchanged = cells.hasCell(uA, vA) &&
			cells.hasCell(uB, vB) 
			&& wall.allow(uA, vA, uB, vB);
			
			if(exchanged){
				Cell cellA = cells.cell(propSwapUnit.ua, propSwapUnit.va);
				Cell cellB = cells.cell(propSwapUnit.ub, propSwapUnit.vb);
				Swap.forceSwitch(cellA.getFish(), cellB.getFish());
			}
		} else {
			recoverPropSelectedFish();
		}
		
		
		return exchanged;
	}
	
	public void update(){
		if(swapUnit != null){
			//交换
			Cell cellA = cells.cell(swapUnit.ua, swapUnit.va);
			Cell cellB = cells.cell(swapUnit.ub, swapUnit.vb);
			
			//普通模式下，两个cell都可以移动的死才能交换
			if(Board.movable(cellA) && Board.movable(cellB)){
				mSwap = Swap.swap(cellA.getFish(), cellB.getFish());
			}
			
			if(swapUnit != null){
				Pools.free(swapUnit);
				swapUnit = null;
			}
		} 
		// When prop selection mode is off, a leftover preview is reverted so both fish return to
		// their cell positions.
		if(AbstractProp.propSelectMode == false && propSwapUnit != null)
		{
			recoverPropSelectedFish();
		}
	}

	/**
	 * Drops a queued swap without running it; the prop preview unit is left untouched.
	 */
	public void clear() {
		if(swapUnit != null)Pools.free(swapUnit);
		swapUnit = null;
	}
}
