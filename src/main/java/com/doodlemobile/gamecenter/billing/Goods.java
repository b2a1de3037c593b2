package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.operator.OperatorManager;

/**
 * A product that can be bought, known by its alias in Store.
 */
public abstract class Goods {
	private String alias;

	public Goods(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * Called once a purchase of this product has been paid through the given operator.
	 */
	public abstract void onPurchaseSuccess(OperatorManager.OperatorType operatorType);
}
