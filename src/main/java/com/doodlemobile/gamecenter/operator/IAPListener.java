/*
 * Receives mm.purchasesdk callbacks for ChinaMobilePurchase. The download and apply steps are only
 * logged. Init sends the SDK's reason text for its status to a PurchaseHandler to be shown as a
 * toast. When billing finishes with status 102, 104 or 1001 and a non-blank Paycode, success is
 * reported to the owning AbPurchase. Query results are gathered into a local string only.
 */
package com.doodlemobile.gamecenter.operator;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private PurchaseHandler iapHandler;
	private AbPurchase mPurchase;
	
	/**
	 * The context argument is not kept; only the handler and the purchase object are stored.
	 */
	public IAPListener(Context context, AbPurchase purchase, PurchaseHandler iapHandler) {
		this.iapHandler = iapHandler;
		mPurchase = purchase;
	}

	@Override
	public void onAfterApply() {
		BillingLog.log("onAfterApply");
	}

	@Override
	public void onAfterDownload() {
		BillingLog.log("onAfterDownload");
	}

	@Override
	public void onBeforeApply() {
		BillingLog.log("onBeforeApply");
	}

	@Override
	public void onBeforeDownload() {
		BillingLog.log("onBeforeDownload");
	}

	/**
	 * Initialization callback; shows the reason for the status code.
	 */
	@Override
	public void onInitFinish(int status) {
		BillingLog.log("Init finish, status code = " + status);
		String result = "";
		// Concatenating onto "" turns a null reason into the text "null", so the handler always
		// receives a String.
		result += Purchase.getReason(status);
		Message message = iapHandler.obtainMessage(PurchaseHandler.INIT_FINISH);
		message.obj = result;
		// The message is delivered on the handler's own thread, which then shows the reason as a
		// toast.
		message.sendToTarget();
	}
	
	/**
	 * Calling through AbPurchase keeps the toast and the Goods lookup in one place; the protected
	 * method is reachable because both classes share a package.
	 */
	private void onPurchaseSuccess(String alias) {
		mPurchase.onPurchaseSuccess(OperatorManager.OperatorType.ChinaMobile, alias);
	}

	/**
	 * Order billing result callback; a non-empty paycode counts as a successful purchase.
	 */
	@Override
	public void onBillingFinish(int arg0, HashMap arg1) {
		BillingLog.log("billing finish, status code = " + arg0);
		String result = "";
		iapHandler.obtainMessage(PurchaseHandler.BILL_FINISH);
		// Only these three statuses are handled as completed orders; any other status is just
		// logged.
		if (arg0 == 102
				|| arg0 == 104
				|| arg0 == 1001) {
			if (null != arg1) {
				String leftday = (String) arg1.get("LeftDay");
				// A value is treated as present only if it is non-null and non-empty after
				// trimming, so whitespace-only fields are skipped.
				if (null != leftday && 0 != leftday.trim().length()) {
					result += leftday;
				}
				String orderID = (String) arg1
						.get("OrderId");
				if (null != orderID && 0 != orderID.trim().length()) {
					result += ",OrderID \u951b\ufffd" + orderID;
				}
				String Paycode = (String) arg1
						.get("Paycode");
				// Example: a Paycode of " ABC " passes the blank check and is reported untrimmed,
				// so Store.getAlias receives the spaces too.
				if (null != Paycode && 0 != Paycode.trim().length()) {
					result += ",Paycode:" + Paycode;
					onPurchaseSuccess(Paycode);
				}
				String TradeID = (String) arg1
						.get("TradeID");
				if (null != TradeID && 0 != TradeID.trim().length()) {
					result += ",tradeID:" +TradeID;
				}
				String ORDERTYPE = (String) arg1
						.get("OrderType");
				if (null != TradeID && 0 != TradeID.trim().length()) {
					result += ",ORDERTYPE:" + ORDERTYPE;
				}
			}
		}
	}

	/**
	 * Query result callback.
	 */
	@Override
	public void onQueryFinish(int status, HashMap arg1) {
		iapHandler.obtainMessage(PurchaseHandler.QUERY_FINISH);
		String result = "";
		// Only status 101 reads fields from the map.
		if (status == 101) {
			String leftday = (String) arg1.get("LeftDay");
			if (null != leftday && 0 != leftday.trim().length()) {
				result += leftday;
			}
			String orderID = (String) arg1
					.get("OrderId");
			if (null != orderID && 0 != orderID.trim().length()) {
				result += ",OrderID \u951b\ufffd" + orderID;
			}
			String Paycode = (String) arg1
					.get("Paycode");
			if (null != Paycode && 0 != Paycode.trim().length()) {
				result += ",Paycode:" + Paycode;
			}
		}
	}

	@Override
	public void onUnsubscribeFinish(int status) {
	}

}
