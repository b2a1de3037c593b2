package com.doodlemobile.gamecenter.fullscreen;

/**
 * Full-screen ad resources. No full-screen ads are shown in this build; only the listener type
 * remains.
 */
public class Resources {

	public interface FullScreenCloseListener {
	}
}
