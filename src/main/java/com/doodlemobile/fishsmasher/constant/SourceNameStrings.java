/*
 * Holds a smaller set of asset constants, folder-prefixed atlas and font paths plus plain names,
 * all compile-time constants copied into the classes that read them.
 */
package com.doodlemobile.fishsmasher.constant;

public class SourceNameStrings {
	private final static String pictureBase = "picture/";
	private final static String fntBase = "fnt/";
	
	public final static String heroName = "fish";
	public final static String heroSourceName = pictureBase + "elimination.atlas";
	public final static String eliminationBG = "gameBG";
	/**
	 * Holds cellBG_no, unlike GameSourceStrings.cellBG, which holds cellBG.
	 */
	public final static String cellBG = "cellBG_no";
	
	public final static String scoreFnt = fntBase + "score.fnt";
	public final static String scoreFntPic = "score";
}
