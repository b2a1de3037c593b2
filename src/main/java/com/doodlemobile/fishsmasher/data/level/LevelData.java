/*
 * Plain public fields holding a level's integer arrays and one float array, with no logic of their
 * own.
 */
package com.doodlemobile.fishsmasher.data.level;

public class LevelData {
	public int[] mCell;
	public int[] mTarget;
	public int[] mComponent;
	public int[] mPredefined;
	public int[] mFish;
	public int[] mTargetNum;
	public int[] mMove;
	public float[] mSScore;
}
