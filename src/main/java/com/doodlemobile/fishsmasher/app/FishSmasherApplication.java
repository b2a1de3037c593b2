/*
 * Android activity that hosts the libGDX game and sets up the billing store, goods, notifications
 * and analytics. It forwards the activity lifecycle to those services, and each lifecycle callback
 * swallows any Throwable. Sound starts only when the window has focus and the activity is resumed,
 * whichever of the two events comes second. A main-thread Handler lets other threads, such as the
 * render thread, show toasts.
 */
package com.doodlemobile.fishsmasher.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.shop.HintGood;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.BillingPlatform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.platform.FishSmasherAlarm;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.umeng.analytics.game.UMGameAgent;

public class FishSmasherApplication  extends AndroidApplication {
	
	private FishSmasherGame game;
	/**
	 * Set in onCreate; getInstance depends on it.
	 */
	private static FishSmasherApplication sFishSmarsherApp;
	private FishSmasherAlarm mFishSmarsherNotifications;
	private boolean mHasFocus;
	private boolean mResumed;
	private Handler mUIHandler;
	
	/**
	 * Message code for the toast case in the UI handler; other codes are ignored.
	 */
	private static final int MAKETOAST = 1;
	
	private static final String UMENG_ID = "YOUR_UMENG_APP_KEY";
	private static final String GOOGLE_ANALYTICS_ID = "YOUR_GOOGLE_ANALYTICS_ID";
	//admob广告id
	private static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
	//电信SDK的计费相关内容
	private static final String TelecomAppId = "YOUR_TELECOM_APP_ID";
	private static final String TelecomSecretKey = "YOUR_TELECOM_SECRET_KEY";
	
	/**
	 * Twelve purchase aliases. Their index is the good index used in goods below and the position
	 * in each pay-code table.
	 */
	public static final String[] alias = {
		
		"add5",
		"littleFish",
		"repairHouse",
		"packageNovice",
		"packagePlay",
		"packageBigSale",
		"pearl1",
		"pearl2",
		"pearl3",
		"pearl4",
		"pearl5",
		"pearl6"
	};
	/**
	 * Each pay-code table lists twelve codes in alias order. For example alias[9] (pearl4) sits
	 * beside TOOL12 here, 013 in the next table and 010 in the last.
	 */
	private static final String[] ChinaTelecomPayCode = {
		"TOOL1",
		"TOOL2",
		"TOOL3",
		"TOOL4",
		"TOOL5",
		"TOOL6",
		"TOOL7",
		"TOOL8",
		"TOOL9",
		"TOOL12",
		"TOOL10",
		"TOOL11"
	};

	private static final String[] ChinaUnicomPayCode = {
		"001",
		"002",
		"003",
		"004",
		"005",
		"006",
		"007",
		"008",
		"009",
		"013",
		"010",
		"011"
	};
	
	private static final String[] ChinaMobilePayCode = {
		"001",
		"002",
		"003",
		"004",
		"005",
		"006",
		"007",
		"008",
		"009",
		"010",
		"011",
		"012"
	};
	
	public static final int[] SKU_NUM = {
		500,
		1400,
		3000,
		6500,
		17000,
		35000
	};
	
	/**
	 * The boolean flag is true only for indices 7 to 11, which are pearl2 to pearl6.
	 */
	private static final Goods[] goods = {
		new HintGood(alias[0], 0, false),
		new HintGood(alias[1], 1, false),
		new HintGood(alias[2], 2, false),
		new HintGood(alias[3], 3, false),
		new HintGood(alias[4], 4, false),
		new HintGood(alias[5], 5, false),
		new HintGood(alias[6], 6, false),		
		new HintGood(alias[7], 7, true),
		new HintGood(alias[8], 8, true),
		new HintGood(alias[9], 9, true),
		new HintGood(alias[10], 10, true),
		new HintGood(alias[11], 11, true)

	};
	
	/**
	 * If onCreate has not run yet, the process is ended with System.exit(0) instead of returning
	 * null.
	 */
	public static FishSmasherApplication getInstance() {
		if (sFishSmarsherApp == null) {
			System.exit(0);
		}
		return sFishSmarsherApp;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Registered before anything else, so code reached from the setup steps below can call
		// getInstance.
		sFishSmarsherApp = this;
	
		game = new FishSmasherGame();
				
		initialize(game, false);

		// The store gets its aliases and codes before BillingPlatform.init receives the goods that
		// use those aliases.
		Store.init(alias, ChinaTelecomPayCode, ChinaUnicomPayCode, ChinaMobilePayCode);
		Store.initChinaTelecomIdAndKey(TelecomAppId, TelecomSecretKey);

		BillingPlatform.init(this, goods);
		mFishSmarsherNotifications = new FishSmasherAlarm(this);
		
		UMGameAgent.init(this);
		
		//推送消息点击打开游戏的引导代码
		Intent intent = getIntent();
		if(intent != null){
			String str =  intent.getStringExtra("notificationInfo");
			// Only a launch whose intent extra "notificationInfo" has exactly that same text is
			// logged as opened from a notification.
			if(str != null && str.equals("notificationInfo")){
				
				FishSmasherGameCounts.log("view", "openGameFromNotification");
												
			}
		}
		// The handler is created last, so showToast before onCreate finishes would hit a null
		// mUIHandler.
		initUIHandler();
		
	}
	
	private void initUIHandler() {
		// A Handler built without a Looper binds to the creating thread, here the main thread, so
		// toasts are shown there whichever thread posts them.
		mUIHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
				switch (what) {
				case MAKETOAST:
					String message = (String) msg.obj;
					Toast.makeText(sFishSmarsherApp, message, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
				
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		// If any step throws, the remaining steps are skipped, including the System.exit at the
		// end.
		try {
			super.onDestroy();
			BillingPlatform.getInstance().onDestroy();
			PersistenceHelper.setFirstLogin(false);
			game.dispose();
			mFishSmarsherNotifications.onDestroy();
			Platform.onDestroy();	
			System.exit(0);

		} catch (Throwable e) {
		}
	}	
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			mFishSmarsherNotifications.onStart();
			Platform.onStart();
		} catch (Throwable e) {
		}
	}	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mHasFocus = hasFocus;
		// Focus can arrive before or after onResume; sound starts here only if onResume has
		// already set mResumed.
		if (mHasFocus && mResumed) {
			SoundSource.getInstance().start();
		}
	}
	
	@Override
	protected void onStop() {
		try {
			super.onStop();
			mFishSmarsherNotifications.onStop();
			Platform.onStop();
		} catch (Throwable e) {
		}
		
	}	
	
	@Override
	protected void onPause() {
		try {
			super.onPause();
			SoundSource.getInstance().pause();
			Platform.onPause();
			mFishSmarsherNotifications.onPause();
			// Both flags are cleared, so sound restarts only after a new resume and a new focus
			// gain.
			mResumed = false;
			mHasFocus = false;
			UMGameAgent.onPause(this);
		} catch (Throwable e) {
		}
	}
	
	public void showToast(String msg) {
		// Message.obtain takes a message from Android's pool instead of allocating a new one.
		Message message = Message.obtain();
		message.obj = msg;
		message.what = MAKETOAST;
		mUIHandler.sendMessage(message);
	}
	
	@Override
	protected void onResume() {
		try {
			super.onResume();
			
			Platform.onResume();
		
			UMGameAgent.onResume(this);

	    	if(game != null){
	    		// A final local is needed for the anonymous Runnable to capture it.
	    		final Screen mLoadingScreen = DoodleGame.sLoadingScreen;	    	
		    	// When it exists, the loading screen is always shown after a resume, whatever
		    	// screen was active. The switch runs on the render thread, which holds the GL context.
		    	if(mLoadingScreen != null){					
					postRunnable(new Runnable() {
						@Override
						public void run() {
							game.setScreen(mLoadingScreen);
						}
					});
		    	}
	    	}
			
	    	mFishSmarsherNotifications.onResume();
			if (mHasFocus) {
				SoundSource.getInstance().start();
			}
			// Set last, so if any earlier step throws, mResumed stays false and a later focus gain
			// will not start sound.
			mResumed = true;
		} catch (Throwable e) {
		}
	}
	
}
