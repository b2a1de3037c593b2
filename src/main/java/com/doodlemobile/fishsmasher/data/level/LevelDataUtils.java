/*
 * Passes target counts, target roles and star scores straight through from ProxyRules, and maps a
 * fish-odds code to one of ten rows of per-kind odds. A static initializer turns each odds row
 * into a running-sum table, so a caller can look up either the raw odds or the cumulative bounds
 * for the same code. Both lookups go through the same code-to-row mapping, so the two tables
 * always stay aligned row for row.
 */
package com.doodlemobile.fishsmasher.data.level;

import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;

public class LevelDataUtils {
	public static int[] getTargetNum() {
		return ProxyRules.getTargetsNum();
	}
	
	public static int[] getTargetRoles() {
		return ProxyRules.getTargetRoles();
	}
	
	public static float[] getStarScores() {
		return ProxyRules.getScore();
	}
	
	////////////ODDS/////////////
	
	//40
	private static final int ODDS_4 = 40;
	//50
	private static final int ODDS_5 = 50;
	/**
	 * In the V1 rows only the first kind gets higher odds than the rest; in the V2 rows the first
	 * two do.
	 */
	private static final int ODDS_5V1 = 51;
	private static final int ODDS_5V2 = 52;
	//60
	private static final int ODDS_6 = 60;
	private static final int ODDS_6V1 = 61;
	private static final int ODDS_6V2 = 62;
	//70
	private static final int ODDS_7 = 70;
	private static final int ODDS_7V1 = 71;
	private static final int ODDS_7V2 = 72;

	/**
	 * The row order must match the indices returned by getFishOddsIndex, and a row's length is the
	 * number of kinds (4 to 7).
	 */
	private static final float[][] fishOdds = new float[][] {
			{ 0.25f, 0.25f, 0.25f, 0.25f },//40
			{ 0.20f, 0.20f, 0.20f, 0.20f, 0.20f },//50
			{ 0.28f, 0.18f, 0.18f, 0.18f, 0.18f },//51
			{ 0.26f, 0.26f, 0.16f, 0.16f, 0.16f },//52
			{ 0.15f, 0.17f, 0.17f, 0.17f, 0.17f, 0.17f },//60
			{ 0.25f, 0.15f, 0.15f, 0.15f, 0.15f, 0.15f },//61
			{ 0.22f, 0.22f, 0.14f, 0.14f, 0.14f, 0.14f },//62
			{ 0.15f, 0.15f, 0.14f, 0.14f, 0.14f, 0.14f, 0.14f },//70
			{ 0.22f, 0.13f, 0.13f, 0.13f, 0.13f, 0.13f, 0.13f },//71
			{ 0.20f, 0.20f, 0.12f, 0.12f, 0.12f, 0.12f, 0.12f },//72
	};
	
	// cumulative odds: entry j is the sum of the first j odds of the row
	private static final float[][] componentRandomGap = new float[fishOdds.length][];
	static {
		for (int i = 0; i != fishOdds.length; ++i) {
			// Each table has one more entry than its odds row, starting at 0 and ending at the row
			// total; row 40 becomes {0, .25, .5, .75, 1.0}.
			componentRandomGap[i] = new float[fishOdds[i].length + 1];
			for (int j = 0; j != componentRandomGap[i].length; ++j) {
				float sum = 0.0f;
				for (int k = 0; k != j; ++k) sum += fishOdds[i][k];
				componentRandomGap[i][j] = sum;
			}
		}
	}
	
	public static float[] getComponentOdds(int fishType) {
		return fishOdds[getFishOddsIndex(fishType)];
	}
	
	/**
	 * The shared static array is returned as is, so writing into it changes the table for every
	 * later caller.
	 */
	public static float[] getComponentOddsSequence(int fishType) {
		return componentRandomGap[getFishOddsIndex(fishType)];
	}
	
	private static int getFishOddsIndex(int fishType) {
		switch (fishType) {
			case ODDS_4: return 0;
			case ODDS_5: return 1;
			case ODDS_5V1: return 2;
			case ODDS_5V2: return 3;
			case ODDS_6: return 4;
			case ODDS_6V1: return 5;
			case ODDS_6V2: return 6;
			case ODDS_7: return 7;
			case ODDS_7V1: return 8;
			case ODDS_7V2: return 9;
			// Any unknown code falls back to row 6 (code 62) instead of failing.
			default: return 6;
		}
	}
}
