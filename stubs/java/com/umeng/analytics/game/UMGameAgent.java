// Stand-in for the Umeng game analytics SDK (not served by any registry): it accepts every call, null labels included, writes each event to the device log and sends nothing.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(String eventId, String label) {
		Log.i(TAG, eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.i(TAG, eventId + " " + attributes);
	}

	public static void startLevel(String level) {
	}

	public static void finishLevel(String level) {
	}

	public static void failLevel(String level) {
	}

	public static void pay(double money, double coin, int source) {
	}

	public static void pay(double money, String item, int number, double price, int source) {
	}

	public static void use(String item, int number, double price) {
	}

	public static void bonus(double coin, int source) {
	}

	public static void bonus(String item, int number, double price, int source) {
	}
}
