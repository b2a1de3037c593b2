/*
 * Touch callback contract in which touchDowm returns a boolean and the others return nothing.
 */
package com.doodlemobile.fishsmasher.inputs;

public interface InputEventProcessor {
	public void touchDragged();

	public boolean touchDowm();

	public void touchUp();
}
