/*
 * Handler that turns billing outcome messages into long toasts on the thread that created it.
 * INIT_FINISH carries its text in msg.obj, while SUCCESS, FAILED and CANCELED carry no data.
 * BILL_FINISH, QUERY_FINISH, UNSUB_FINISH and any other what value fall to the default case and
 * show nothing.
 */
package com.doodlemobile.gamecenter.operator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class PurchaseHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int UNSUB_FINISH = 10003;
	/**
	 * Values 1 to 3 are posted by AbPurchase's onPurchaseSuccess, onPurchaseFailed and
	 * onPurchaseCanceled.
	 */
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCELED = 3;
	private Context context;

	public PurchaseHandler(Context context) {
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result;
		int what = msg.what;
		switch (what) {
		case INIT_FINISH:
			// obj must be a String or null, or the cast throws.
			result = (String) msg.obj;
			initShow(result);
			break;
		case SUCCESS:
			showSuccess();
			break;
		case FAILED:
			showFailed();
			break;
		case CANCELED:
			showCanceled();
			break;
		default:
			break;
		}
	}	
	
	private void initShow(String result) {
		// Prefixing "" means a null result is shown as the text "null".
		Toast.makeText(context, "" + result, Toast.LENGTH_LONG).show();
	}
	
	private void showSuccess() {
		Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	}
	
	private void showFailed() {
		Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	}	
	
	private void showCanceled() {
		Toast.makeText(context, "", Toast.LENGTH_LONG).show();
	}
}
