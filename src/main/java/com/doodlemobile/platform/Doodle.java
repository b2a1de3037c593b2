/*
 * Declares what the game needs from its host platform: setup, the feature view, full-screen ads
 * and their close listener, a limited-time offer, server time and first-login state, ad-free
 * status, saved level data, more games, purchases and restart. Only the contract lives here, so
 * each behaviour comes from whichever class implements it.
 */
package com.doodlemobile.platform;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public interface Doodle {
	public void initPlatform();
	public void showFeatureView();
	public boolean showLimitedTimeOffer();
	public long getServerTime();
	public boolean isFirstLogin();
	public void saveFBLevel(String levelData);
	public void startMoreGame();
	public boolean isFullScreenSmallReady();
	public void showFullScreenAd();
	public boolean isFullScreenSmallShow();
	public boolean isFullScreenSmallShowing();
	public boolean isFullScreenSmallExitShow();
	public void showFullScreenSmallScreenExitAd();
	public void closeFullScreenSmall();
	public void closeFullScreenSmallExit();
	public void closeFeatureView();
	public boolean isFeatureViewShow();
	public boolean adFree();
	public void setAdfree(boolean free);
	public void setCloseFullScreenListener(Resources.FullScreenCloseListener l);
	public void purchase(int level);
	public void restart();
}
