package com.doodlemobile.gamecenter;

import com.doodlemobile.fishsmasher.app.ServerTime;

/**
 * Lifecycle hooks of the platform services, and the server time. The ad and feature-view services
 * these hooks would serve are not in this build, so the hooks only keep the server time fresh.
 */
public class Platform {

	public static void onStart() {
		getServerTime();
	}

	public static void onStop() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
	}

	/**
	 * The game's server is not part of this build: the device clock stands in for it, in seconds
	 * since the epoch (UTC), and the time is handed to ServerTime.
	 */
	public static long getServerTime() {
		long time = System.currentTimeMillis() / 1000;
		ServerTime.getInstance().setServerTime(time);
		return time;
	}
}
