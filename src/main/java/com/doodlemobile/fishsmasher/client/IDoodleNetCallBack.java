/*
 * Receives the outcome of a background network request: the response text and any exception.
 */
package com.doodlemobile.fishsmasher.client;

public interface IDoodleNetCallBack {
	public void completed(String result, Exception exception);

}
