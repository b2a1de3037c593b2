// Stand-in for China Unicom's payment SDK: pay answers "cancelled" (3) at once through the listener, unless a test has set nextResultPaid, which makes only the next payment answer "paid" (1).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public static final int RESULT_PAID = 1;
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_CANCELLED = 3;

	/** Set by a test only: the next pay answers paid, then this is false again. */
	public static boolean nextResultPaid;

	private static Utils sInstance;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int result, int type, String error);
	}

	public static Utils getInstances() {
		if (sInstance == null) {
			sInstance = new Utils();
		}
		return sInstance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		boolean paid = nextResultPaid;
		nextResultPaid = false;
		listener.PayResult(payCode, paid ? RESULT_PAID : RESULT_CANCELLED, 0, paid ? null : "cancelled");
	}
}
