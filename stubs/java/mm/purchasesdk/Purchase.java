// Stand-in for China Mobile's MM purchase SDK: order answers "not paid" at once through the listener, unless a test has set nextResultPaid, which makes only the next order answer "paid" (ORDER_PAID, with its Paycode).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int ORDER_PAID = 102;
	public static final int ORDER_NOT_PAID = -1;

	/** Set by a test only: the next order answers paid, then this is false again. */
	public static boolean nextResultPaid;

	private static Purchase sInstance;

	public static Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public static String getReason(int code) {
		return code == ORDER_PAID ? "paid" : "not paid (" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void order(Context context, String payCode, int count, OnPurchaseListener listener) {
		boolean paid = nextResultPaid;
		nextResultPaid = false;
		HashMap<String, String> result = new HashMap<String, String>();
		if (paid)
			result.put("Paycode", payCode);
		listener.onBillingFinish(paid ? ORDER_PAID : ORDER_NOT_PAID, result);
	}
}
