/*
 * Forwards only CheckPointInputProcessor inputs, calling touchDowm and discarding its result;
 * inputs of any other type are ignored.
 */
package com.doodlemobile.fishsmasher.inputs;

public class ProcessorManagement {
	public ProcessorManagement() {}

	public void handleInputEvent(InputEventProcessor input) {
		if (input instanceof CheckPointInputProcessor) {
			CheckPointInputProcessor cpInput = (CheckPointInputProcessor) input;
			handle(cpInput);
		}
	}

	private void handle(CheckPointInputProcessor cp) {
		cp.touchDowm();
	}
}
