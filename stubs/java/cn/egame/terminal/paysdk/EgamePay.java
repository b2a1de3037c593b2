// Stand-in for China Telecom's payment SDK: pay answers "cancelled" at once through the listener, unless a test has set nextResultPaid, which makes only the next payment answer "paid".
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class EgamePay {

	/** Set by a test only: the next pay answers paid, then this is false again. */
	public static boolean nextResultPaid;

	public static void init(Context context) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		boolean paid = nextResultPaid;
		nextResultPaid = false;
		if (paid)
			listener.paySuccess(params);
		else
			listener.payCancel(params);
	}
}
