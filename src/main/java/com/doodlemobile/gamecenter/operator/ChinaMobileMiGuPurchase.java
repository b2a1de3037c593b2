/*
 * Adapter for the GameInterface billing library: construction initializes the library with the
 * activity, and purchase(String) passes the alias unchanged as the pay code to doBilling.
 * PayListener treats result code 1 as success unless obj reads "10", reporting billingIndex as the
 * code. onDestroy asks the library to exit and, on confirmation, finishes the activity and ends
 * the process.
 */
package com.doodlemobile.gamecenter.operator;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.doodlemobile.gamecenter.billing.Goods;

public class ChinaMobileMiGuPurchase extends AbPurchase {
	private PayListener mPayListener;

	public ChinaMobileMiGuPurchase(Activity context, Goods[] goods) {
		super(context, goods);

		GameInterface.initializeApp(context);
		mPayListener = new PayListener();
	}
	
	public void purchase(int code) {
	}

	public void purchase(String alias) {
		String payCode = alias;
		pay(payCode);
	}
	
	public void purchase(String alias, int count) {
	}
	
	private void pay(String payCode) {
		GameInterface.doBilling(mActivity, true, true, payCode, null, mPayListener);
	}

	@Override
	public void onDestroy() {
		GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				mActivity.finish();
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
				Toast.makeText(mActivity, "", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public boolean exit() {
		// Returning true tells the caller that the library has taken over the exit.
		GameInterface.exit(mActivity);
		return true;
	}
	
	@Override
	public OperatorManager.OperatorType getOperatorType() {
		return OperatorManager.OperatorType.ChinaMobile;
	}

	public class PayListener implements GameInterface.IPayCallback {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			// On success, billingIndex, not the requested alias, is what AbPurchase maps to Goods.
			case 1:
				result = "" + billingIndex + "";
				// "10" means the SMS billing timed out
				if ("10".equals(obj.toString()))
					result = "\u77ed\u4fe1\u8ba1\u8d39\u8d85\u65f6";
				else {
					onPurchaseSuccess(getOperatorType(), billingIndex);
				}
				break;
			// Codes 2 and higher only go into the log line; no failure or cancel message is
			// posted, so no toast appears.
			case 2:
				result = "" + billingIndex + "";
				break;
			default:
				result = "" + billingIndex + "";
				break;
			}
			BillingLog.log("billing finish, result = " + result);
		}
	}
}
