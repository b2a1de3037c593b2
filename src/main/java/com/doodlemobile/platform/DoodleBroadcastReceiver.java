/*
 * Base receiver with an empty onReceive for the alarm receivers to override; its two constants are
 * the ids they pass to NotificationManager.notify.
 */
package com.doodlemobile.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DoodleBroadcastReceiver extends BroadcastReceiver{
	public static final int NOTIFICATION_LOGIN = 1;
	public static final int NOTIFICATION_FULLLIFE = 2;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
	}

}
