/*
 * Schedules local reminder alarms while the game is stopped and cancels them whenever it is in
 * front. The owning activity forwards its lifecycle calls: the constructor, onStart and onPause
 * clear both alarms, and onStop, which Android calls after onPause, sets them again only when the
 * game reports alarms opened. One alarm fires FullLifeAlarmBroadCastReceiver at a stored future
 * time; the other fires LongTimeNoLoginAlarmBroadCastReceiver at noon two days ahead.
 */
package com.doodlemobile.platform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

import java.util.Calendar;

public class FishSmasherAlarm {
	/**
	 * Two days in milliseconds, 172,800,000; the int product stays below Integer.MAX_VALUE, so it
	 * does not overflow before being widened to long.
	 */
	private static final long LongTimeNoLoginTime = 24 * 60 * 60 * 1000 * 2;
	
	private Activity mActivity;
	
	public FishSmasherAlarm(Activity activity){
		this.mActivity = activity;
		clearAlarm();
	}
	
	public void onDestroy(){
		
	}
	
	public void onStop(){
		if(DoodleGame.getInstance().isAlarmOpened()){
			setAlarm();
		}
	}
	
	public void onCreate(){
	
	}
	
	public void onResume(){	
		
	}
	
	public void onPause(){
		clearAlarm();
	}
	
	public void onStart(){	
		clearAlarm();
	}
	
	/**
	 * Each PendingIntent is rebuilt with the same receiver, action and request code 0 used in
	 * setAlarm, so it matches the scheduled one and cancel removes it.
	 */
	private void clearAlarm(){
		AlarmManager l_am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
		PendingIntent l_fullLifeIntent = PendingIntent
				.getBroadcast(
						mActivity,
						0,
						new Intent(mActivity,
								FullLifeAlarmBroadCastReceiver.class)
								.setAction(FullLifeAlarmBroadCastReceiver.class
										.getName()),
						PendingIntent.FLAG_UPDATE_CURRENT);
		l_am.cancel(l_fullLifeIntent);
		
		PendingIntent l_longTimeNoLoginIntent = PendingIntent
				.getBroadcast(
						mActivity,
						0,
						new Intent(mActivity,
								LongTimeNoLoginAlarmBroadCastReceiver.class)
								.setAction(LongTimeNoLoginAlarmBroadCastReceiver.class
										.getName()),
						PendingIntent.FLAG_UPDATE_CURRENT);
		 l_am.cancel(l_longTimeNoLoginIntent);
	}
	
	private void setAlarm(){
		long l_futureTime = PersistenceHelper.ShopPersistenceHelper
				.getFullLifeFutureTime();
		AlarmManager l_am = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
		// A stored time of -1 or lower means no full-life time is pending, so only the no-login
		// alarm is set.
		if (l_futureTime > -1) {
			PendingIntent l_fullLifeIntent = PendingIntent
					.getBroadcast(
							mActivity,
							0,
							new Intent(mActivity,
									FullLifeAlarmBroadCastReceiver.class)
									.setAction(FullLifeAlarmBroadCastReceiver.class
											.getName()),
							PendingIntent.FLAG_UPDATE_CURRENT);
			
			l_am.cancel(l_fullLifeIntent);
			l_am.set(AlarmManager.RTC, l_futureTime, l_fullLifeIntent);

		}
		
		PendingIntent longTimeNoLoginIntent = PendingIntent
				.getBroadcast(
						mActivity,
						0,
						new Intent(mActivity,
								LongTimeNoLoginAlarmBroadCastReceiver.class)
								.setAction(LongTimeNoLoginAlarmBroadCastReceiver.class
										.getName()),
						PendingIntent.FLAG_UPDATE_CURRENT);
		l_am.cancel(longTimeNoLoginIntent);
		
		// noon of today, then two days later
		Calendar l_calendar = Calendar.getInstance();
		l_calendar.setTimeInMillis(System.currentTimeMillis());
		l_calendar.set(Calendar.MINUTE, 0);
		l_calendar.set(Calendar.HOUR_OF_DAY, 12);
		l_calendar.set(Calendar.SECOND, 0);
		l_calendar.set(Calendar.MILLISECOND, 0);
		
		// Example: at 09:00 or 18:00 on day D the calendar becomes 12:00 on D, so the alarm fires
		// at 12:00 on D+2, 51 or 42 hours ahead; noon is taken in the default time zone.
		long l_ftime = l_calendar.getTimeInMillis() + LongTimeNoLoginTime;
		l_am.set(AlarmManager.RTC, l_ftime, longTimeNoLoginIntent);
	}
}
