/*
 * A single shared holder counting the props and extra moves bought before a game; reset zeroes all
 * five counters.
 */
package com.doodlemobile.fishsmasher.data.props;

/** 游戏前, 购买的道具数目 **/
public class PreGamePurchasedProp {

	private static PreGamePurchasedProp INSTANCE = new PreGamePurchasedProp();

	public int giftNumbers = 0;
	public int switchNumbers = 0;
	public int shuffleNumbers = 0;
	public int omnipotentNumbers = 0;
	
	public int addMoves = 0;

	public static PreGamePurchasedProp getInstance() {
		// The field is already created when the class loads, so this only rebuilds it if it was
		// set to null.
		if (null == INSTANCE) {
			INSTANCE = new PreGamePurchasedProp();
		}
		return INSTANCE;
	}

	private PreGamePurchasedProp() {	}

	public void reset() {
		addMoves = 0;

		giftNumbers = 0;
		switchNumbers = 0;
		shuffleNumbers = 0;
		omnipotentNumbers = 0;
	}

	public void updatePre() {
	}
}
