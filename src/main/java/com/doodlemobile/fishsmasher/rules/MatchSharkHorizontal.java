package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;

/**
 * As MatchDefense, for the horizontal shark: each type 25 fish beside the group loses one extra
 * per match, and at extra 1 or below it is matched instead.
 */
public class MatchSharkHorizontal extends MatchDefense {

	@Deprecated
	public MatchSharkHorizontal(){
		sharkType = Fish.TYPE_SHARKHORIZONTAL;
	}
}
