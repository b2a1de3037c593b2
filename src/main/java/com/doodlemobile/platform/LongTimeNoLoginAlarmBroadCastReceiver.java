/*
 * Receives the alarm set for noon two days after the game was last stopped and posts a reminder
 * notification that opens the game when tapped.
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

public class LongTimeNoLoginAlarmBroadCastReceiver extends DoodleBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		createLongTimeNoLoginNotification(context);

	}
	
	private void createLongTimeNoLoginNotification(Context context){
		NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification notification = new Notification();
		notification.tickerText = "奖励快要消失了，赶紧进入游戏领取吧"; // 状态栏提示信息
		notification.icon = R.drawable.ic_launcher; // icon
		notification.when = System.currentTimeMillis();  // 时间
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后消失
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.ledARGB = Color.BLUE; // 灯光
		notification.ledOnMS = 5000; // 点亮5秒
		CharSequence contentTitle = "小鱼萌萌消";// 通知栏标题
		CharSequence contentText = "奖励快要消失了，赶紧进入游戏领取吧"; // 通知栏内容
	
		Intent notificationIntent = new Intent(context, FishSmasherApplication.class); // 点击后在通知栏里面的事件
		// The extra marks the launch as coming from a notification; both receivers put the same
		// key and value.
		notificationIntent.putExtra("notificationInfo", "notificationInfo");
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		// Title, text and tap action are attached here; without the PendingIntent a tap would not
		// open the game.
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		// Id 1 (NOTIFICATION_LOGIN) keeps one no-login reminder at a time, separate from the
		// full-life one under id 2.
		notificationManager.notify(DoodleBroadcastReceiver.NOTIFICATION_LOGIN,
				notification);
	}

}
