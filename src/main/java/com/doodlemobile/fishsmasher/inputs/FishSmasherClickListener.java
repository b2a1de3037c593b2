/*
 * Click listener that plays the button sound on a first-pointer press and passes taps with a count
 * above one to an overridable doubleclick hook.
 */
package com.doodlemobile.fishsmasher.inputs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.fishsmasher.common.SoundSource;

public class FishSmasherClickListener extends ClickListener {
	
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
	{
		boolean b;
		// Presses from any pointer other than the first are declined, so no sound plays and
		// ClickListener never tracks them.
		if (pointer > 0) 
		{
			b = false;
		} else 
		{
			SoundSource.getInstance().playS_button();
			b = super.touchDown (event, x, y, pointer, button);
		}
		return b;
	}

	/**
	 * A second tap within the tap interval is also reported to doubleclick().
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (getTapCount() > 1) {
			doubleclick();
		}
	}

	public void doubleclick() {
	}
}
