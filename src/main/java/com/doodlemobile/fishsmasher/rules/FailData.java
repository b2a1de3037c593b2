/*
 * Keeps one shared static array of fish: clear it, add fish with addBadGuy, then read the live
 * array from getBadGuy.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class FailData {

	private final static Array<Fish> sTmp;

	static {
		sTmp = new Array<Fish>();
	}

	public static void clear() {
		sTmp.clear();
	}

	public static void addBadGuy(Fish fish) {
		sTmp.add(fish);
	}

	public static Array<Fish> getBadGuy(){
		return sTmp;
	}
}
