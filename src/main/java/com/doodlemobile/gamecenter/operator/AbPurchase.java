/*
 * Base for carrier billing adapters: subclasses override the purchase overloads and lifecycle
 * hooks, which do nothing by default, and report outcomes through the protected onPurchase
 * methods. Each outcome posts a message to a PurchaseHandler bound to the looper of the thread
 * that builds the object. A success also maps the carrier code to an alias through Store and
 * notifies each matching Goods.
 */
package com.doodlemobile.gamecenter.operator;

import android.app.Activity;
import android.os.Handler;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;

public abstract class AbPurchase {
	protected Activity mActivity;
	protected Goods[] mGoods;
	private Handler mHandler;
	
	public AbPurchase(Activity context, Goods[] goods) {
		mActivity = context;
		mGoods = goods;
		mHandler = new PurchaseHandler(mActivity);
	}
	
	public void purchase(int code) {
	}
	
	public void purchase(String alias) {
	}

	public void purchase(String alias, int count) {
	}

	public void onDestroy() {
	}

	public void onPause() {
	}
	
	public void onResume() {
	}

	/**
	 * Returns false unless a subclass handles exit itself; ChinaMobileMiGuPurchase returns true.
	 */
	public boolean exit() {
		return false;
	}
	
	public abstract OperatorManager.OperatorType getOperatorType(); 
	
	protected void onPurchaseSuccess(OperatorManager.OperatorType type, String code) {
		// The success toast is queued before the alias lookup, so it shows even when mGoods is
		// null or no alias matches.
		mHandler.sendEmptyMessage(PurchaseHandler.SUCCESS);
		
		String alias = getAlias(type, code);
		
		if (mGoods == null || alias == null)
			return;
		
		// Every non-null Goods with an equal alias is notified, so duplicate entries each receive
		// the success.
		for (Goods g : mGoods) {
			if (g != null && g.getAlias().equals(alias)) {
				g.onPurchaseSuccess(type);
			}
		}
		
	}
	
	protected void onPurchaseCanceled() {
		mHandler.sendEmptyMessage(PurchaseHandler.CANCELED);
	}
	
	protected void onPurchaseFailed() {
		mHandler.sendEmptyMessage(PurchaseHandler.FAILED);
	}
	
	private String getAlias(OperatorManager.OperatorType type, String code) {
		String alias = Store.getAlias(type, code);
		
		return alias;
	}

}
