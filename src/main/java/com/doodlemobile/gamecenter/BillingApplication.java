/*
 * Application startup for the billing build: initializes the Unicom payment SDK with a listener
 * that only logs the four callback values, then loads the native "megjb" library.
 */
package com.doodlemobile.gamecenter;

import android.app.Application;

import com.doodlemobile.fishsmasher.utils.MyLog;
import com.unicom.dcLoader.Utils;

public class BillingApplication extends Application {

	@Override
	public void onCreate() {
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

			@Override
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				MyLog.log("init ChinaUicom");
				MyLog.log("arg0--->" + arg0);
				MyLog.log("arg1--->" + arg1);
				MyLog.log("arg2--->" + arg2);
				MyLog.log("arg3--->" + arg3);
				String str = "arg0--->" + arg0 + "arg1--->" + arg1 + "arg2--->"
						+ arg2 + "arg3--->" + arg3;
			}
		});
		System.loadLibrary("megjb");
	}
}
