/*
 * Holds the analytics event names and parameter keys the game reports, grouped by feature: levels,
 * notifications, daily bonus, sharing, more games, per-level stats, shop items and in-game props.
 * Two arrays list the six shell and pearl click keys, and one lists the six pearl success keys, in
 * tier order. Two lookups turn a prop type code into its click key or its purchase-success key.
 */
package com.doodlemobile.platform;

public class FlurryData {

	/**
	 * Integer codes for where a payment came from, with 0 as the fallback when the source is not
	 * known.
	 */
	public final static int Source_NotKnown = 0;
	public final static int Source_ChinaMobile = 1;
	public final static int Source_ChinaTelecom = 2;
	public final static int Source_ChinaUnicom = 3;
	
	/**
	 * Keys for level events and their parameters; the target keys come numbered one to four.
	 */
	public static final String LEVEL = "level";
	public static final String VIEW = "view";
	public static final String PURCHASE = "purchase";
	public static final String LEVEL_SCORE = "score";
	public static final String LEVEL_LEFTMOVES = "leftMoves";
	public static final String LEVEL_TARGET = "target";
	public static final String LEVEL_STARLEVEL = "starLevel";
	public static final String LEVEL_TARGET1 = "target1";
	public static final String LEVEL_TARGET2 = "target2";
	public static final String LEVEL_TARGET3 = "target3";
	public static final String LEVEL_TARGET4 = "target4";
	
	// ---- Notification ----
	public static final String OPENGAMEFROMNOTIFICATION = "openGameFromNotification";
	public static final String CLOSENOTIFICATIONCOUNTS = "closeNotificationCounts"; // 关闭
	// ---- daily bonus ----
	public static final String DAILYBONUSDAYOFF = "dailyBonusDayOff";
	public static final String DAILYBONUSDAYCLAIM = "dailyBonusDayClaim";
	// ---- Share ----
	public static final String SHARECLICKCOUNTS = "shareClickCounts";
	public static final String SHARESUCCESSCOUNTS = "shareSuccessCounts";
	public static final String SHAREFAILCOUNTS = "shareFailCounts";
    // ---- Share~~~ ----
	
    // ---- MoreGame ----
	public static final String CLICKMOREGAMECOUNTS = "clickMoreGameCounts";
	// ---- MoreGame~~~ ----
	
	// ---- LevelXStat ----
	public static final String LEVELXCOUNTS = "levelXCounts"; //参加第X关次数
	/**
	 * Per-level counters for attempts, wins, losses, shares and star ratings from one to three.
	 */
	public static final String LEVELXSUCCCOUNTS = "levelXSuccCounts";
	public static final String LEVELXFAILCOUNTS = "levelXFailCounts";
	public static final String LEVELXSHARECOUNTS = "levelXShareCounts";
	public static final String LEVELXTONESTARCOUNTS = "levelXOneStarCounts";
	public static final String LEVELXTWOSTARCOUNTS = "levelXTwoStarCounts";
	public static final String LEVELXTHREESTARCOUNTS = "levelXThreeStarCounts";
	// ---- LevelXStat~~~ ----
	
	// ---- Shop ----
	public static final String AFTERGAMEPROP = "afterGameProp";
	public static final String PREGAMEPROP = "preGameProp";
	public static final String INGAMEPROP = "inGameProp";
	public static final String BUYLIFECOUNTS = "buyLifeCounts";
	public static final String BUYSPECIALCOUNTS = "buySpecialCounts";
	public static final String BUYPEARLCOUNTS = "buyPearlCounts";
	public static final String BUYSHELLCOUNTS = "buyShellCounts";
	public static final String BUYFISHFRYCOUNTS = "buyFishFryCounts";
	public static final String FIVEMOVESCOUNTS = "fiveMovesCounts";
	public static final String SHUFFLECOUNTS = "shuffleCounts";
	public static final String FIXHOUSECOUNTS = "fixHouseCounts";
	public static final String BOXCOUNTS = "boxCounts";
	// ---- Shop~~~ ----
	
	
	//------------------------------------
	public static final String GAMESHUFFLECLICKCOUNTS = "gameShuffleClickCounts";
	public static final String GAMESHUFFLECOUNTS = "gameShuffleCounts";
	public static final String NETCLICKCOUNTS = "netClickCounts";
	public static final String NETCOUNTS = "netCounts";
	//----------------------------------
	public static final String SWAPCOUTNS = "swapCounts";
	public static final String SWAPBUYSUCCCOUNTS = "swapBuySuccCounts";
	public static final String SWAPBUYFAILCOUNTS = "swapBuyFailCounts";
	public static final String SWAPCLICKCOUNTS = "swapClickCounts";
	
	public static final String GAMEFIVEMOVESCOUNTS = "gameFiveMovesCounts";
	
	public static final String SCISSORCOUNTS = "scissorCounts";
	public static final String SCISSORBUYSUCCCOUNTS = "scissorBuySuccCounts";
	public static final String SCISSORBUYFAILCOUNTS = "scissorBuyFailCounts";
	public static final String SCISSORCLICKCOUNTS = "scissorClickCounts";

	public static final String CLEANERCOUNTS = "cleanerCounts";
	public static final String CLEANERBUYSUCCCOUNTS = "cleanerBuySuccCounts";
	public static final String CLEANERBUYFAILCOUNTS = "cleanerBuyFailCounts";
	public static final String CLEANERCLICKCOUNTS = "cleanerClickCounts";

	public static final String FISTCOUNTS = "fistCounts";
	public static final String FISTBUYSUCCCOUNTS = "fistBuySuccCounts";
	public static final String FISTBUYFAILCOUNTS = "fistBuyFailCounts";
	public static final String FISTCLICKCOUNTS = "fistClickCounts";

	public static final String COLORCOUNTS = "colorCounts";
	
	
	/**
	 * Indexed 0 to 5 for tiers 1 to 6. The entries are declared further down, yet the array gets
	 * their text rather than null because each is a compile-time constant inlined here; turning
	 * one into a computed value would leave null in its slot, since static fields initialise in
	 * textual order.
	 */
	public static final String[] SHELLCLICKs  = new String[]{
		FlurryData.SHELL1CLICK,
    	FlurryData.SHELL2CLICK,
    	FlurryData.SHELL3CLICK,
    	FlurryData.SHELL4CLICK,
    	FlurryData.SHELL5CLICK,
    	FlurryData.SHELL6CLICK,
	};
	
	/**
	 * Same order and initialisation rule as SHELLCLICKs, for the pearl click keys.
	 */
	public static final String[] PEARLCLICKs  = new String[]{
		FlurryData.PEARL1CLICK,
    	FlurryData.PEARL2CLICK,
    	FlurryData.PEARL3CLICK,
    	FlurryData.PEARL4CLICK,
    	FlurryData.PEARL5CLICK,
    	FlurryData.PEARL6CLICK,
	};
	
	//----------------pearl-------------------
	
    public static final String PEARLSUCC = "PearlSuccess";
    public static final String PEARLCLICK = "PearlClick";
	/**
	 * Pearl success keys for tiers 1 to 6, indexed 0 to 5; it relies on the same constant inlining
	 * as the arrays above.
	 */
	public static final String[] PEARLSUCCs  = new String[]{
    	FlurryData.PEARL1SUCC,
    	FlurryData.PEARL2SUCC,
    	FlurryData.PEARL3SUCC,
    	FlurryData.PEARL4SUCC,
    	FlurryData.PEARL5SUCC,
    	FlurryData.PEARL6SUCC,
	};
	
	// -----------------shell-------------------
	
	public static final String SHELLSUCC = "shellSuccess";
    public static final String SHELLCLICK = "shellClick";
    
	
    public static final String LIMITEDTIMEOFFERSUCC = "limitedTimeOfferClick";//限时优惠
    public static final String LIMITEDTIMEOFFERCLICK = "limitedTimeOfferClick";
    /**
     * Six shell tiers, the click keys here and the success keys below; keep the numbering aligned
     * with SHELLCLICKs.
     */
    public static final String SHELL1CLICK = "shellClick1200";
    public static final String SHELL2CLICK = "shellClick2520";
    public static final String SHELL3CLICK = "shellClick5760";
    public static final String SHELL4CLICK = "shellClick9360";
    public static final String SHELL5CLICK = "shellClick16200";
    public static final String SHELL6CLICK = "shellClick27000";
    
    public static final String SHELL1SUCC = "shellSucc1.99";
    public static final String SHELL2SUCC = "shellSucc4.99";
    public static final String SHELL3SUCC = "shellSucc9.99";
    public static final String SHELL4SUCC = "shellSucc19.99";
    public static final String SHELL5SUCC = "shellSucc49.99";
    public static final String SHELL6SUCC = "shellSucc99.99";
    
	// -----------------pearl-------------------
    public static final String PEARL1SUCC = "pearlSucc2";
    public static final String PEARL2SUCC = "pearlSucc4";
    public static final String PEARL3SUCC = "pearlSucc8";
    public static final String PEARL4SUCC = "pearlSucc10";
    public static final String PEARL5SUCC = "pearlSucc12";
    public static final String PEARL6SUCC = "pearlSucc20";
    
    public static final String PEARL1CLICK = "pearlClick2";
    public static final String PEARL2CLICK = "pearlClick4";
    public static final String PEARL3CLICK = "pearlClick8";
    public static final String PEARL4CLICK = "pearlClick10";
    public static final String PEARL5CLICK = "pearlClick12";
    public static final String PEARL6CLICK = "pearlClick20";
    
    /**
     * Maps a prop type code to its click counter key: 2 net, 3 shuffle, 4 swap, 6 fist, 8 scissor,
     * 9 cleaner. Any other code, such as 5 or 7, falls through the switch and returns null, so
     * callers must check before logging; getClickProp(8) gives "scissorClickCounts".
     */
    public static String getClickProp(int type){
    	String s = null;
        switch (type) {
	        case 2:
	            s = NETCLICKCOUNTS;
	            break;
	        case 4:
	            s = SWAPCLICKCOUNTS;
	            break;
	        case 8:
	            s = SCISSORCLICKCOUNTS;
	            break;
	        case 9:
	            s = CLEANERCLICKCOUNTS;
	            break;
	        case 3:
	            s = GAMESHUFFLECLICKCOUNTS;
	            break;
	        case 6:
	            s = FISTCLICKCOUNTS;
	            break;
        }
        return s;
    }
    
    /**
     * Uses the same type codes as getClickProp but returns the purchase-success key, e.g. 3 gives
     * "gameShuffleBuySuccCounts"; unmatched codes return null. The net and shuffle keys it returns
     * are declared after the method, which is fine since the method only runs once the class is
     * initialised.
     */
    public static String getPurchaseSuccProp(int type){
    	String s = null;
        switch (type) {
	        case 2:
	            s = NETBUYSUCCCOUNTS;
	            break;
	        case 4:
	            s = SWAPBUYSUCCCOUNTS;
	            break;
	        case 8:
	            s = SCISSORBUYSUCCCOUNTS;
	            break;
	        case 9:
	            s = CLEANERBUYSUCCCOUNTS;
	            break;
	        case 6:
	            s = FISTBUYSUCCCOUNTS;
	            break;
	        case 3:
	            s = GAMESHUFFLEBUYSUCCCOUNTS;
	            break;
        }
        return s;
    }
    
    /**
     * Net and shuffle purchase keys; the success ones are what getPurchaseSuccProp returns for
     * types 2 and 3.
     */
    public static final String NETBUYSUCCCOUNTS = "netBuySuccCounts";
    public static final String NETBUYFAILCOUNTS = "netBuyFailCounts";

    public static final String GAMESHUFFLEBUYSUCCCOUNTS = "gameShuffleBuySuccCounts";
    public static final String GAMESHUFFLEBUYFAILCOUNTS = "gameShuffleBuyFailCounts";
    
}
