/*
 * Adapter for the dcLoader Utils singleton. purchase(String) runs Utils.pay on the UI thread with
 * the alias as the pay code, and the result listener maps CallBackResult codes 1, 2 and 3 to
 * success, failure and cancel. onPause and onResume forward to the library. The listener logs
 * callBackType and error but does not branch on them.
 */
package com.doodlemobile.gamecenter.operator;

import android.app.Activity;

import com.doodlemobile.fishsmasher.utils.MyLog;
import com.doodlemobile.gamecenter.billing.Goods;
import com.unicom.dcLoader.Utils;

public class ChinaUnicomPurchase extends AbPurchase {
	
	public ChinaUnicomPurchase(Activity context, String appId, String appKey, Goods[] goods) {
        super(context, goods);
	}

	public void purchase(int code) {
	}
	
	public void purchase(String alias) {
		pay(alias);
	}
	
	public void purchase(String alias, int count) {
	}
	
	@Override
    public void onPause() {
        Utils.getInstances().onPause(mActivity);
    }
	
	@Override
    public void onResume() {
        Utils.getInstances().onResume(mActivity);
    }
	
	private void pay(final String payCode) {
		// Posting through runOnUiThread makes the library call run on the activity's main thread,
		// whatever thread called purchase.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.getInstances().pay(mActivity, payCode, new
						  Utils.UnipayPayResultListener() {

						  @Override public void PayResult(String spCode, int
						  callBackResult, int callBackType, String error) {
							  System.out.println("callBackResult-->" +
							  callBackResult);
							  System.out.println("callBackType-->" +
							  callBackType); System.out.println("error-->" +
							  error); MyLog.log("callBackResult--->" +
							  callBackResult); MyLog.log("callBackType--->" +
							  callBackType); MyLog.log("error--->" + error);
							  switch (callBackResult) {
							  case CallBackResult.SUCCESS:
								  onPurchaseSuccess(getOperatorType(), spCode);
								  break;
							  case CallBackResult.FAIL:
								  onPurchaseFailed();
								  break;
							  case CallBackResult.CANCEL:
								  onPurchaseCanceled();
								  break;
							  // Any other result value is only logged, so no toast appears and no
							  // Goods is notified.
							  default:
								  break;
							  }
						  }});
			}
		});
	}
	   
    /**
     * Named callBackType codes. These are non-final statics, so, unlike CallBackResult, they could
     * not serve as switch case labels.
     */
    public static class CallBackTypes {
        public static int SMS_SEND = 5;
        public static int VAC_SEND = 8;
        public static int MONTH_SEND = 11;
        public static int UNMONTH_SEND = 12;//联通包月
        public static int DX_SMS_SEND = 13;//电信单条短信计费
        public static int SUBCOMMIT_VAC = 20;// 点卡提交成功
        public static int SUCCESS_SMS = 21;// 短信计费成功返回
        public static int SUBCOMMIT_WEBALIPAY = 22;// 支付宝webpay地址提交
        public static int SUCCESS_KALIPAY = 23;// 支付宝保留的接口
        public static int SUBCOMMIT_SZF = 24;// 神州付支付成功保留的接口
        public static int SUCCESS_EXCHANGECODE = 25;// 在乐园兑换码支付成功
        public static int CANCEL_FIRSTPAGE = 26;// 在首页取消退出
        public static int CANCEL_VACPAYPAGE = 27;// 在点卡支付页面取消退出
        public static int CANCEL_OTHERPAYPAGE = 28;// 在其它支付页面：支付宝页面，神州付页面取消退出，退回计费首页
        public static int CANCEL_CHANGECODE = 29;// 在兑换码支付页面取消退出
        public static int CANCEL_VACYZM = 30;// 在双验证私钥页面取消退出
        public static int CANCEL_CHINAMOBILE = 31;// 选择和包月付费方式时，点击取消，退出计费
        public static int INIT_FIALD = 101010;
        public static int INIT_ING = 101011;
    }

	/**
	 * These must stay compile-time constants because they are the case labels in the switch in
	 * pay.
	 */
	public static class CallBackResult {
		public static final int SUCCESS = 1;
		public static final int FAIL = 2;
		public static final int CANCEL = 3;
	}
	

	@Override
	public OperatorManager.OperatorType getOperatorType() {
		return OperatorManager.OperatorType.ChinaUnicom;
	}
}
