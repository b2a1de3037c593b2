/*
 * Receives the full-life alarm and posts one status-bar notification with a blue light that opens
 * the game when tapped.
 */
package com.doodlemobile.platform;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.funnygame.fishsmashercn.R;

public class FullLifeAlarmBroadCastReceiver extends DoodleBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		createLifeRecoveryNotification(context);
	}
	
	private void createLifeRecoveryNotification(Context context){
		NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification();
		notification.tickerText = "游戏体力已经恢复满啦，快回来继续冒险吧"; // 状态栏提示信息
		notification.icon = R.drawable.ic_launcher; // icon
		notification.when = System.currentTimeMillis();  // 时间
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后消失
		// FLAG_SHOW_LIGHTS is what makes the ledARGB and ledOnMS settings below take effect.
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.BLUE; // 灯光
		notification.ledOnMS = 5000; // 点亮5秒
		CharSequence contentTitle = "小鱼萌萌消";// 通知栏标题
		CharSequence contentText = "游戏体力已经恢复满啦，快回来继续冒险吧"; // 通知栏内容
	
		Intent notificationIntent = new Intent(context, FishSmasherApplication.class); // 点击后在通知栏里面的事件
		notificationIntent.putExtra("notificationInfo", "notificationInfo");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and
		// refreshes its extras; the no-login notification builds the same intent, so both share
		// it.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		// Id 2 (NOTIFICATION_FULLLIFE) means a later full-life alarm replaces this notification
		// instead of adding a second, and it never collides with the no-login one.
		notificationManager.notify(DoodleBroadcastReceiver.NOTIFICATION_FULLLIFE,
				notification); 
	}

}
