/*
 * Turns first-pointer touch events into select and swap calls on a board target. touchDown maps
 * stage coordinates to a cell through GameStage.u and GameStage.v and selects it. touchDragged
 * swaps that cell with a neighbour once the drag passes a distance threshold. touchUp clears a
 * selection that already existed at the press. The down and flag fields carry state from press to
 * drag and release, so the handlers depend on arriving in down, drag, up order.
 */
package com.doodlemobile.fishsmasher.inputs;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

public class FishSmasherInputProcessor implements EventListener 
{
	private final static String debug = "FarmTouchInputProcessor";

	private IFishSmasherInputProcessor processer; 

	// minimum drag distance before a swap is attempted
	private final static float dist = 37.333332f;
	private float downx, downy;
	private int downu, downv;
	private boolean dragSwap;
	private boolean upUnselect;

	public FishSmasherInputProcessor()
	{
		setInputProcesser(null);
	}

	public FishSmasherInputProcessor(IFishSmasherInputProcessor processer)
	{
		setInputProcesser(processer);
	}

	public void setInputProcesser(IFishSmasherInputProcessor processer)
	{
		// Null is replaced by the shared do-nothing target, so the handlers never need a null
		// check.
		this.processer = processer == null ?  NullFarmInputProcessor.getInstance() : processer;
	}

	@Override
	public boolean handle(Event e) 
	{
		boolean b = false;
		if (e instanceof InputEvent) 
		{
			InputEvent ie = (InputEvent)e;
			// Only the first pointer is handled, and returning true marks down, up and drag events
			// as consumed.
			if (ie.getPointer() == 0) 
			{
				switch (ie.getType()) 
				{
				case touchDown: {
					b = true;
					touchDown(ie.getStageX(), ie.getStageY());
					break;
				}
				case touchUp: {
					b = true;
					touchUp(ie.getStageX(), ie.getStageY());
					break;
				}
				case touchDragged: {
					b = true;
					touchDragged(ie.getStageX(), ie.getStageY());
					break;
				}
				default:
					break;
				}
			}
		}
		return b;
	}

	private void touchDown(float px, float py)
	{
		dragSwap = false;
		upUnselect = false;
		int u, v;
		u = GameStage.u(px);
		v = GameStage.v(py);
		if (!processer.hasCell(u, v)) 
		{
			processer.unselect();
		}
		else 
		{
			if (!processer.isSelected(u, v)) 
			{
				processer.unselect();
				processer.select(u, v);
			}
			else 
			{
				// Pressing a cell that is already selected keeps it selected, and release clears
				// it unless a swap happens first.
				upUnselect = true;
			}
			if (processer.isSelected(u, v)) 
			{
				dragSwap = true;
				downx = px;
				downy = py;
				downu = u;
				downv = v;
			}
		}
	}

	private void touchDragged(float px, float py)
	{
		if (dragSwap && processer.isSelected(downu, downv)) 
		{
			float dx, dy, disx, disy;
			int du = 0, dv = 0;
			dx = px - downx;
			dy = py - downy;
			disx = dx >= 0 ? dx : -dx;
			disy = dy >= 0 ? dy : -dy;
			// Vertical wins only when strictly larger, so ties go horizontal. For example, dx=50
			// and dy=-40 gives disx 50, which is above 40 and above 37.33, so du=1 and the target
			// is downu+1.
			if (disy > disx && disy > dist) 
			{
				dv = dy > 0 ? 1 : -1;
			}
			else if (disx > dist) 
			{
				du = dx > 0 ? 1 : -1;
			} 
			else if (disy > dist) 
			{
				dv = dy > 0 ? 1 : -1;
			}
			// At most one of du and dv is set, so a nonzero sum means the drag crossed the
			// threshold.
			if (du + dv != 0) 
			{
				if (processer.swap(downu, downv, downu + du, downv + dv))
				{
					// After a successful swap, further dragging and the release do nothing; after
					// a failed swap, continued dragging retries.
					dragSwap = false;
					upUnselect = false;
				}
			}
		}
	}

	private void touchUp(float px, float py)
	{
		if (upUnselect && processer.isSelected(downu, downv)) 
		{
			processer.unselect();
		}
	}
}
