/*
 * Backs the game's platform hooks with locally stored settings. initPlatform loads the ad-free,
 * first-login, alarm, more-game, music and sound flags from the platform preferences into fields,
 * and the setters write each change back through PersistenceHelper. The rating and Facebook
 * prompts keep their state as underscore-separated strings, which are split into arrays on first
 * use, changed in memory and saved back. Rating opens the store page for the running package,
 * purchases go to BillingPlatform, and the network check asks Android's ConnectivityManager. Many
 * of the ad and social hooks are empty or return fixed values.
 */
package com.doodlemobile.fishsmasher.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.BillingPlatform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.doodlemobile.platform.AlarmManagement;

public class FishSmasherGame extends DoodleGame {

	/**
	 * Cached split of the stored rate string. It stays null until initRateData first runs, and
	 * index 0 holds the rated flag as text.
	 */
	private String[] mRate;
	/**
	 * Cached split of the stored Facebook string. Indexes 0 to 5 each hold one "true" or "false"
	 * flag, one per milestone level 40, 60, ..., 140.
	 */
	private String[] mFacebook;

	private boolean adFree;
	private boolean firstLogin;
	private boolean alarmOpened;
	private boolean musicOpened;
	private boolean soundOpened;
	private boolean firstMoreGame;
	private boolean isFeatureViewShown = false;
	private boolean isFullSceenSmallShown = false;
	private boolean isFullSceenSmallExitShown = false;
	private boolean test = false;

	public FishSmasherGame() {

	}

	/**
	 * Must run before the getters below, because until then every cached flag is false. It also
	 * applies the stored music and sound choices to SoundSource.
	 */
	public void initPlatform() {
		Preferences preferences = PersistenceHelper
				.getPlatformDataSharedPreferences();
		adFree = PersistenceHelper.isAdFree(preferences);
		firstLogin = PersistenceHelper.isFirstLogin(preferences);
		alarmOpened = PersistenceHelper.isAlarmOpened(preferences);
		firstMoreGame = PersistenceHelper.isFirstMoreGame(preferences);
		musicOpened = PersistenceHelper.isMusicOpened(preferences);
		soundOpened = PersistenceHelper.isSoundOpened(preferences);
		SoundSource.getInstance().setEnableMusic(musicOpened, null);
		SoundSource.getInstance().setEnableSound(soundOpened);
	}

	public boolean isTest() {
		return test;
	}

	public void showFullScreenAd() {
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void restart() {
	}

	@Override
	public boolean isFeatureViewShow() {
		return isFeatureViewShown;
	}

	@Override
	public void closeFeatureView() {
	}

	@Override
	public void showFeatureView() {
	}

	public boolean isFullSceenSmallShown() {
		return isFullSceenSmallShown;
	}

	@Override
	public boolean isFullScreenSmallReady() {
		return false;
	}

	@Override
	public boolean isFullScreenSmallExitShow() {
		return isFullSceenSmallExitShown;
	}

	@Override
	public void showFullScreenSmallScreenExitAd() {
	}

	@Override
	public boolean adFree() {
		return adFree;
	}

	@Override
	public void setAdfree(boolean adfree) {
		adFree = adfree;
		// The three ad-display flags are always set to the inverse of adFree, so turning ad-free
		// on clears all of them.
		isFeatureViewShown = !adfree;
		isFullSceenSmallExitShown = !adfree;
		isFullSceenSmallShown = !adfree;
		PersistenceHelper.setAdfree(adfree);
	}

	@Override
	public boolean isFullScreenSmallShowing() {
		return false;
	}

	@Override
	public void closeFullScreenSmall() {
	}

	@Override
	public void closeFullScreenSmallExit() {
	}

	@Override
	public void setCloseFullScreenListener(Resources.FullScreenCloseListener l) {

	}

	@Override
	public void saveFBLevel(String str) {
	}

	@Override
	public void startMoreGame() {
	}

	@Override
	public long getServerTime() {
		Platform.getServerTime();
		return 0L;
	}

	@Override
	public boolean isSmallScreen() {
		Graphics graphics = Gdx.app.getGraphics();
		int w = graphics.getWidth();
		int h = graphics.getHeight();
		// Both limits must hold. For example, a 320x480 screen counts as small, but 480x320 does
		// not, because its width of 480 exceeds 320 even though its height fits.
		if (w <= 320 && h <= 480)
			return true;
		return false;
	}

	/**
	 * 初始化评论数据
	 */
	private Preferences initRateData() {
		// Returns the preferences only when it has just loaded the array. Once mRate is cached it
		// returns null, so callers must fetch the preferences themselves.
		Preferences preferences = null;
		if (mRate == null) {
			preferences = PersistenceHelper.getPlatformDataSharedPreferences();
			String rateStr = PersistenceHelper.getRateData(preferences);
			mRate = rateStr.split("_");
		}
		return preferences;
	}

	@Override
	public boolean rate() {
		// Any Throwable, including one from recordRate, is swallowed, so the method returns true
		// whether or not the store opened.
		try {
			// The rating is recorded before the store is launched, so it counts even when no app
			// can handle the intent.
			recordRate();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Activity localActivity = FishSmasherApplication.getInstance();
			String packageName = localActivity.getPackageName();
			String uri = String.format("market://details?id=%s", packageName);
			intent.setData(Uri.parse(uri));

			try {
				localActivity.startActivity(intent);
			} catch (Exception e) {
				Toast localToast = Toast.makeText(localActivity,
						"Market Not Work", Toast.LENGTH_LONG);
				localToast.show();
			}
		} catch (Throwable localThrowable) {
		}
		return true;
	}

	@Override
	public void recordRate() {
		Preferences preferences = initRateData();
		// Only the rated flag changes; the rest of the array is saved back as it was loaded.
		mRate[0] = "true";
		// initRateData returns null preferences when mRate was already cached, which is why the
		// second branch fetches them again before saving.
		if (preferences != null) {
			PersistenceHelper.saveRateData(mRate, preferences);
		} else {
			preferences = PersistenceHelper
					.getPlatformDataSharedPreferences();
			PersistenceHelper.saveRateData(mRate, preferences);
		}
		preferences.flush();
	}

	@Override
	public boolean shouldRate(int level) {
		return false;
	}


	@Override
	public boolean showFacebook(int level) {
		Preferences preferences = null;
		boolean should = false;
		// Loads the milestone flags once; later calls reuse and change the cached array. The
		// stored string must split into at least six parts for level 140 to be read.
		if (mFacebook == null) {
			preferences = PersistenceHelper.getPlatformDataSharedPreferences();
			String FBStr = PersistenceHelper.getFacebookData(preferences);
			mFacebook = FBStr.split("_");
		}
		// Each milestone level maps to index (level - 40) / 20. For example, level 60 reads index
		// 1 and then sets it to "false", so each prompt can fire at most once. Boolean.valueOf is
		// true only for "true", ignoring case. Any level other than 40 to 140 in steps of 20
		// leaves should false.
		if (level == 40) {
			should = Boolean.valueOf(mFacebook[0]);
			mFacebook[0] = "false";
		} else {
			if (level == 60) {
				should = Boolean.valueOf(mFacebook[1]);
				mFacebook[1] = "false";
			} else {
				if (level == 80) {
					should = Boolean.valueOf(mFacebook[2]);
					mFacebook[2] = "false";
				} else {
					if (level == 100) {
						should = Boolean.valueOf(mFacebook[3]);
						mFacebook[3] = "false";
					} else {
						if (level == 120) {
							should = Boolean.valueOf(mFacebook[4]);
							mFacebook[4] = "false";
						} else {
							if (level == 140) {
								should = Boolean.valueOf(mFacebook[5]);
								mFacebook[5] = "false";
							}
						}
					}
				}
			}
		}

		// Writes the array back only when a prompt is due. A milestone whose flag was read but was
		// not "true" is reset to "false" in memory only.
		if (should) {
			if (preferences != null) {
				PersistenceHelper.saveFacebookData(mFacebook, preferences);
			} else {
				preferences = PersistenceHelper
						.getPlatformDataSharedPreferences();
				PersistenceHelper.saveFacebookData(mFacebook, preferences);
			}
			preferences.flush();
		}
		return should;
	}

	@Override
	public boolean isAlarmOpened() {
		return alarmOpened;
	}

	@Override
	public void setAlarmOpened(boolean isOpened) {
		alarmOpened = isOpened;
		PersistenceHelper.setAlarmOpened(isOpened);
		// Besides persisting the choice, switches AlarmManagement on or off to match it.
		AlarmManagement.getInstance().setEnable(isOpened);
	}

	@Override
	public boolean isMusicOpened() {
		return musicOpened;
	}

	@Override
	public void setMusicOpened(boolean isOpened) {
		musicOpened = isOpened;
		PersistenceHelper.setMusicOpened(isOpened);
	}

	@Override
	public boolean isSoundOpened() {
		return soundOpened;
	}

	@Override
	public void setSoundOpened(boolean isOpened) {
		soundOpened = isOpened;
		PersistenceHelper.setSoundOpened(isOpened);
	}

	@Override
	public boolean isFirstLogin() {
		return firstLogin;
	}

	@Override
	public void purchase(int id) {
		// Delegates straight to BillingPlatform and changes no state here.
		BillingPlatform.getInstance().purchase(id);
	}

	@Override
	public void publishFeedDialog(int type, int level) {
	}

	@Override
	public boolean isNetWorkConnected() {
		ConnectivityManager connectMgr = (ConnectivityManager) FishSmasherApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// a device without a mobile or wifi radio reports no info for it
		boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
		boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
		// Reports connected when either the mobile or the Wi-Fi network is connected; no other
		// network types are checked.
		if (!mobConnected && !wifiConnected) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isFirstMoreGame() {
		return firstMoreGame;
	}

	@Override
	public void setFirstMoreGame(boolean state) {
		firstMoreGame = state;
		PersistenceHelper.setFirstMoreGame(state);
	}
}
