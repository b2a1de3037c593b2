/*
 * Implements the touch callbacks as no-ops, and touchDowm always returns false.
 */
package com.doodlemobile.fishsmasher.inputs;

public class CheckPointInputProcessor implements InputEventProcessor {
	public void touchDragged() {

	}

	public boolean touchDowm() {
		return false;
	}

	public void touchUp() {

	}
}
