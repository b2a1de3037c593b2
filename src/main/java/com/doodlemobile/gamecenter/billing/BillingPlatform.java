/*
 * Wraps one operator-specific purchase object behind a single process-wide instance. init builds
 * it once, choosing the implementation from the operator type that OperatorManager reports for the
 * activity; every other method forwards to that object. When no operator matches, the purchase
 * object stays null and all calls quietly do nothing.
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;

import com.doodlemobile.gamecenter.operator.AbPurchase;
import com.doodlemobile.gamecenter.operator.ChinaMobileMiGuPurchase;
import com.doodlemobile.gamecenter.operator.ChinaTelecomPurchase;
import com.doodlemobile.gamecenter.operator.ChinaUnicomPurchase;
import com.doodlemobile.gamecenter.operator.OperatorManager;

public class BillingPlatform {
	private static BillingPlatform INSTACE;
	private AbPurchase mAbPurchase;

	private BillingPlatform(Activity activity) {
		initPurchase(activity, new Goods[0]);
	}
	
	private BillingPlatform(Activity activity, Goods[] goods) {
		initPurchase(activity, goods);
	}

	/**
	 * Returns null until init has been called.
	 */
	public static BillingPlatform getInstance() {
		return INSTACE;
	}

	/**
	 * Only the first call has effect; later activities and goods lists are ignored.
	 */
	public static void init(Activity activity, Goods[] goods) {
		if (INSTACE == null) {
			INSTACE = new BillingPlatform(activity, goods);
		}
	}

	public void onDestroy() {
		if (mAbPurchase != null) {
			mAbPurchase.onDestroy();
		}
	}

	public boolean exit() {
		// Reports false when no operator was matched.
		return mAbPurchase != null ? mAbPurchase.exit() : false;
	}

	public void purchase(String alias, int price) {
		if (mAbPurchase != null) {
			mAbPurchase.purchase(alias, price);
		}
	}

	/**
	 * Turns a store index into an alias, then into the pay code this operator uses for that alias;
	 * nothing is bought when the alias is null.
	 */
	public void purchase(int index) {
		if (mAbPurchase != null) {
			String alias = Store.getAlias(index);
			String payCode = Store.getPayCode(mAbPurchase.getOperatorType(), alias);
			if (alias != null && mAbPurchase != null) {
				mAbPurchase.purchase(payCode);
			}
		}
	}

	public void purchase(String payTag) {
		if (mAbPurchase != null) {
			mAbPurchase.purchase(payTag);
		}
	}
	
	private void initPurchase(Activity activity, Goods[] goods) {
		OperatorManager.OperatorType type = OperatorManager.getOperatorName(activity);
		if (type != null)
			switch (type) {
			case ChinaUnicom:
				mAbPurchase = new ChinaUnicomPurchase(activity, Store.getChinaUnicomAppId(), Store.getChinaUnicomSecretKey(), goods);
				break;
			case ChinaTeleCom:
				mAbPurchase = new ChinaTelecomPurchase(activity, Store.getChinaTelecomAppId(), Store.getChinaTelecomSecretKey(), goods);
				break;
			case ChinaMobile:
				mAbPurchase = new ChinaMobileMiGuPurchase(activity, goods);
				break;
			default:
				break;
			}
	}
}
