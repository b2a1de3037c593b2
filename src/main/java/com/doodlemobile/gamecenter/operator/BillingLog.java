/*
 * Writes debug-level Android log messages under one fixed tag.
 */
package com.doodlemobile.gamecenter.operator;

import android.util.Log;

public class BillingLog {
	private static final String DEGUG = "BillingLog";
	
	public static void log(String s) {
		Log.d(DEGUG, s);
	}
}
