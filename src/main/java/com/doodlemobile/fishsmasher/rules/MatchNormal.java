package com.doodlemobile.fishsmasher.rules;

/**
 * The plain match, for the modes that have no match rule of their own.
 */
public class MatchNormal extends Match {

	@Deprecated
	public MatchNormal(){
	}

}
