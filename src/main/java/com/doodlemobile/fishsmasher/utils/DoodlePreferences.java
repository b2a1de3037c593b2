/*
 * Converts times between seconds and local calendar positions using the default time zone, and
 * loads ad-free and bonus values from the "adsFree" shared preferences.
 */
package com.doodlemobile.fishsmasher.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.TimeZone;

public class DoodlePreferences {

	private static final String BONUS_COUNT = "BonusCount";
	private static final String BONUS_TIME = "BonusTime";

	private static final long DAY = 24 * 3600;
	private static final int HOUR = 3600 * 1000;
	private Activity activity;
	private boolean adsFree; 
	private int bonusCount;
	private long bonusTime;
	private SharedPreferences prefs;
	
	public static int GetTimeZone() {
		TimeZone tz = TimeZone.getDefault();
		// Uses the raw offset, so daylight saving is ignored. Integer division truncates, so a
		// +5:30 zone (19800000 ms) gives 5.
		return tz.getRawOffset() / HOUR;
	}
	
	public static int GetTimeZoneOffsetSecond() {
		TimeZone tz = TimeZone.getDefault();
		return tz.getRawOffset() / 1000;
	}
	
	public static int GetTimeZoneOffsetMills() {
		TimeZone tz = TimeZone.getDefault();
		return tz.getRawOffset();
	}
	
	public static long mockBeforeZero(long seconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds * 1000);

		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar is lenient, so day 1 minus one rolls back to the previous month's last day. The
		// hour and minute are kept, and the seconds are set to zero.
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth - 1);
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis() / 1000;
	}
	
	public static long mockAfterZero(long seconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds * 1000);

		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Day overflow rolls forward into the next month. The hour and minute are kept, and the
		// seconds are set to zero.
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth + 1);
		cal.set(Calendar.SECOND, 0);
		return cal.getTimeInMillis() / 1000;
	}
	
	public static long mockZero(long seconds) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds * 1000);

		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Clears the hour, minute and second, giving local midnight of the same day. For example,
		// 14:25:37 becomes 00:00:00 on that date.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		return cal.getTimeInMillis() / 1000;
	}
	
	public DoodlePreferences(Activity activity) {
		prefs = activity.getSharedPreferences("adsFree", Activity.MODE_PRIVATE);
		// Each value falls back to false or 0 when the preferences file has no entry for it.
		adsFree = prefs.getBoolean("adsFree", false);
		bonusCount = prefs.getInt(BONUS_COUNT, 0);
		bonusTime = prefs.getLong(BONUS_TIME, 0);
	}

}
