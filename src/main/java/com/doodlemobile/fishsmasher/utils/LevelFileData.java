/*
 * Holds constant strings for level data: a directory prefix ending in the platform file separator,
 * and key strings that other code can look up level fields by.
 */
package com.doodlemobile.fishsmasher.utils;

import java.io.File;

public class LevelFileData {
	public final static String FILE_DIRECTORY = "leveldata" + File.separator;

	public final static String KEY_SCORE = "score";
	public final static String KEY_FISH = "fish";
	public final static String KEY_COMPONENT = "component";
	public final static String KEY_CELL = "cell";
	public final static String KEY_TARGET = "target";
	public final static String KEY_TARGETNUM = "targetNum";
	public final static String KEY_MOVES = "move";
	public final static String KEY_ISPREDEFINED = "predefined";
}
