/*
 * Turns scene2d touch events from the first pointer into select, unselect and swap calls on a
 * board input processor. handle sends down, drag and up events to three private steps. touchDown
 * maps stage coordinates to a cell through GameStage and records where the press began.
 * touchDragged measures the drag from that point and asks for a swap with the neighbouring cell.
 * touchUp clears a selection that already existed before the press. The down* fields and the two
 * flags carry state from one press, through its drags, to its release.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.NullFarmInputProcessor;

public class TouchInputProcessor implements EventListener{
	private final static String debug="FarmTouchInputProcessor";

	// drag distance needed before a swap is triggered
	private final static float dist=37.333332f;
	
	private IFishSmasherInputProcessor processer;
	
	/**
	 * True from a press on a selected cell until a swap succeeds; touchDragged only acts while it
	 * is set.
	 */
	private boolean dragSwap;
	/**
	 * Set when the press hit a cell that was already selected, so releasing without a swap toggles
	 * the selection off.
	 */
	private boolean upUnselect;
	private float downx;
	private float downy;
	private int downu;
	private int downv;
	
	public TouchInputProcessor() {
		this.setInputProcesser(null);
	}
	
	public TouchInputProcessor(IFishSmasherInputProcessor processer) {
		this.setInputProcesser(processer);
	}
	
	public void setInputProcesser(IFishSmasherInputProcessor processer) {
		// A null processor becomes the NullFarmInputProcessor instance, so the handlers never
		// check for null.
		this.processer= processer==null?NullFarmInputProcessor.getInstance():processer;
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof InputEvent){
			InputEvent e=(InputEvent)event;
			// Only the first pointer is handled; returning true marks down, up and drag events as
			// consumed, while other events fall through to false.
			if (e.getPointer()==0){
				switch (e.getType()){				
				case touchDown:
					touchDown(e.getStageX(),e.getStageY());
					return true;
				case touchUp:
					touchUp(e.getStageX(),e.getStageY());
					return true;
				case touchDragged:
					touchDragged(e.getStageX(),e.getStageY());
					return true;
				default:
					break;
				}
			}
		}
		return false;
	}
	
	private void touchDown(float x,float y){
		dragSwap=false;
		upUnselect=false;
		final int u=GameStage.u(x);
		final int v=GameStage.v(y);
		if (!processer.hasCell(u, v)){
			processer.unselect();
			return;
		}
		// Pressing a new cell moves the selection to it, and pressing the selected cell again arms
		// upUnselect instead.
		if (!processer.isSelected(u, v)){
			processer.unselect();
			processer.select(u, v);
		}else{
			upUnselect=true;
		}
		// Checked again because select may refuse the cell, and then no drag swap starts.
		if (processer.isSelected(u, v)){
			dragSwap=true;
			downx=x;
			downy=y;
			downu=u;
			downv=v;
		}
	}
	
	private void touchDragged(float x,float y){
		if (dragSwap && processer.isSelected(downu, downv)){
			final float dx=x-downx;
			final float dy=y-downy;
			final float disx=dx>=0?dx:-dx;
			final float disy=dy>=0?dy:-dy;
			int du=0;
			int dv=0;		
			// A larger vertical distance wins, otherwise horizontal; e.g. dx=40, dy=10 gives disx
			// 40 > 37.33, so du=1 and the swap targets (downu+1, downv).
			if (disy>disx && disy>dist){
				dv=dy>0?1:-1;
			}else if ( disx>dist){
				du=dx>0?1:-1;
			}else if (disy>dist){
				dv=dy>0?1:-1;
			}
			// Only one of du and dv is ever nonzero, so a nonzero sum means a direction was
			// chosen.
			if (du+dv!=0){
				if (processer.swap(downu, downv, downu+du, downv+dv)){
					// After a successful swap, clearing both flags stops further swaps in this
					// drag and keeps the release from unselecting; a failed swap is retried on the
					// next drag event.
					dragSwap=false;
					upUnselect=false;
				}
			}
		}

	}
	
	private void touchUp(float x,float y){
		if (upUnselect && processer.isSelected(downu, downv)){
			processer.unselect();
		}
	}
}
