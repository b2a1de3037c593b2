/*
 * Adapter for the EgamePay library. Construction initializes the library. Each purchase overload
 * puts its pay code under "toolsAlias" and hands the map to Pay, whose listener maps success,
 * failure and cancel onto AbPurchase's callbacks. On success, the toolsAlias value in the map the
 * library returns is the code that AbPurchase resolves to Goods.
 */
package com.doodlemobile.gamecenter.operator;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.doodlemobile.gamecenter.billing.Goods;

import java.util.HashMap;
import java.util.Map;

public class ChinaTelecomPurchase extends AbPurchase {

	public ChinaTelecomPurchase(Activity context, String appId, String appKey, Goods[] goods) {
        super(context, goods);
		EgamePay.init(context);
	}
	
	public void purchase(String alias) {
		String payCode = alias;
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		Pay(payParams);
	}

	public void purchase(int code) {
		// Example: code 7 is sent as the pay code "7".
		String payCode = String.valueOf(code);
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		Pay(payParams);
	}

	/**
	 * Only the alias is sent; count does not go into the request map.
	 */
	public void purchase(String alias, int count) {
		String payCode = String.valueOf(alias);
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		Pay(payParams);
	}
	
	@Override
	public OperatorManager.OperatorType getOperatorType() {
		return OperatorManager.OperatorType.ChinaTeleCom;
	}
	
	private void Pay(HashMap<String, String> payParams) {
		// The listener is anonymous, so each purchase gets its own instance.
		EgamePay.pay(mActivity, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				onPurchaseSuccess(getOperatorType(), params.get("toolsAlias"));
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				onPurchaseFailed();
				System.out.println("errorInt--->" + errorInt);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				onPurchaseCanceled();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
