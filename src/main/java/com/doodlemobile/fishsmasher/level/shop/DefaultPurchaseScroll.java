/*
 * Shop dialog that opens on the shell tab, selected once the base UI is built.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;

public class DefaultPurchaseScroll extends AbstractPurchaseScroll {
	public DefaultPurchaseScroll(AbstractFishSmasherStage content) {
		super(content);
		setTab(TAB_SHELL);
	}
}
