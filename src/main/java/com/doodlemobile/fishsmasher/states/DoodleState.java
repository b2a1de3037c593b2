/*
 * Counts game rounds and returns true on every third call to enoughRound, starting the count
 * again.
 */
package com.doodlemobile.fishsmasher.states;

public class DoodleState {
	
	private final static int RoundTime = 3;

	private int gameRound;
	
	/**
	 * 是否满足条件
	 */
	public boolean enoughRound(){
		gameRound++;
		if (gameRound >= RoundTime){
			gameRound = 0;
			return true;
		}
		return false;
	}
}
