/*
 * Callback with a single notification for a successful purchase.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

public interface PurchaseCallBack {
	void purchaseSucceed();
}
