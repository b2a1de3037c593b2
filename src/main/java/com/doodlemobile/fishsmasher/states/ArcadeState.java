/*
 * Holds the global state of the arcade level being played in static fields, including moves,
 * score, stars, collection goals, end flags and the end reason. setLevel clears everything through
 * reset and then loads the mode, obstacle count, goals and move count for the chosen level.
 * updateAchieve and checkAchieveTarget track goal progress, log reports the result to
 * FishSmasherGameCounts, and save copies the result into a PlayerLevelData. Nested helpers hold
 * cuttlefish ink and release lists, a move counter, and per-level failure counts that decide when
 * a failure prompt is shown.
 */
package com.doodlemobile.fishsmasher.states;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.data.level.LevelDataUtils;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.CuttleRelease;
import com.doodlemobile.platform.FishSmasherGameCounts;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 游戏内的数据状态
 * 
 */
public class ArcadeState {
	public static int remainingLives = 2;
	public static int remainingLogMoves = 2;
	public static int score;
	public static int stars;
	public static int currentFlip;
	public static int remainingMoves;
	public static int obstacles;
	public static int colors;
	public static int level = 1;
	public static int lockFall = 0;
	public static final int sNOEND = 0;
	public static final int sEndTorpedoExplosion = 1;
	public static final int sEndSharkDescend = 2;
	public static final int sEndSharkHorizontal = 3;
	public static final int sEndCuttleFish = 4;
	public static final int sEndTorpedoSelfExplosion = 5;
	
	/**
	 * 游戏结束原因
	 */
	public static int sEndReason;
	/**
	 * The goal arrays have four fixed slots. Only the first sRealTargetRoleNumber are filled and
	 * read, and a target list longer than four throws ArrayIndexOutOfBoundsException in setLevel.
	 */
	public final static int[] sCollectTypes = {
			1, 1, 1, 1
	};
	public final static int[] sAccomplishedCollectNumber = {
		1, 1, 1, 1
	};
	public final static int[] sCollectTaskNumber = new int[4];
	public static boolean lose;
	public static boolean win;
	public static boolean end;
	public static boolean achieve = false; 
	public static final long countDown = 600000L; //10分钟
	
	public static long futuretime = 0L;

	public static Rules.Mode mode;
	
	public static int sRealTargetRoleNumber;
	
	/**
	 * reset runs first, so the flags, score and cuttlefish lists are cleared before the new
	 * level's values are loaded. remainingLogMoves starts as a copy of the move count.
	 */
	public static void setLevel(int levelNum) {
		reset();
		level = levelNum;
		mode = Rules.Arcade.getLevelMode(level);
		obstacles = Rules.Arcade.getObstacles(level);
		int[] targetRoles = LevelDataUtils.getTargetRoles();
		int[] targetNum = LevelDataUtils.getTargetNum();
		sRealTargetRoleNumber = targetRoles.length;
		for (int i = 0; i != sRealTargetRoleNumber; ++i) {
			sCollectTypes[i] = targetRoles[i];
			sAccomplishedCollectNumber[i] = 0;
			sCollectTaskNumber[i] = targetNum[i];
		}
		remainingMoves = Rules.Arcade.getMoves(level);
		remainingLogMoves = remainingMoves;
	}
	
	/**
	 * Adds the number to every slot whose role matches, so two slots with the same role both count
	 * it.
	 */
	public static void updateAchieve(int role, int number, int score) {
		for (int i = 0; i != sRealTargetRoleNumber; ++i) {
			if (sCollectTypes[i] == role) {
				sAccomplishedCollectNumber[i] += number;
			}
		}
		checkAchieveTarget();
	} 
	
	/**
	 * Mining mode never reaches the goal here, and once achieve is true it stays true until reset.
	 * The flag is set optimistically and cleared by any slot that is short of its goal or has a
	 * negative goal, so zero goals count as achieved. Until the goal is met, each call also copies
	 * remainingMoves into remainingLogMoves.
	 */
	public static void checkAchieveTarget() {
		if (ArcadeState.mode == Rules.Mode.Mining || achieve) {
			return;
		} else {
			achieve = true;
		}
		for (int i = 0; i != sRealTargetRoleNumber; ++i) {
			if (sAccomplishedCollectNumber[i] < sCollectTaskNumber[i] || sCollectTaskNumber[i] < 0) {
				achieve = false;
				break;
			}
		}
		remainingLogMoves = remainingMoves;
	}
	
	public static boolean checkAchieveStar() {
		return stars >= 1;
	}
	
	public static void log(boolean win) {
		if (!win) {
			// A loss decrements remainingLogMoves before the failure count is logged.
			remainingLogMoves--;
		}

		if (win) {
			FishSmasherGameCounts.logLevel("levelXSuccCounts", level);

			if (stars == 3) {
				FishSmasherGameCounts.logLevel("levelXThreeStarCounts", level);
			} else if (stars == 2) {
				FishSmasherGameCounts.logLevel("levelXTwoStarCounts", level);
			} else if (stars == 1) {
				FishSmasherGameCounts.logLevel("levelXOneStarCounts", level);
			}
		} else {
			FishSmasherGameCounts.logLevel("levelXFailCounts", level);
		}
	}
	
	public static PlayerLevelData save() {
		PlayerLevelData data = PlayerLevelData.create();
		data.mLevel = level;
		data.mScore = score;
		data.mStar = stars;
		data.mUnLocked = true;
		return data;
	}

	/**
	 * sEndReason ends as sNOEND. Level, mode, remainingLives, remainingLogMoves, colors and the
	 * goal types and totals are left for setLevel to overwrite.
	 */
	public static void reset() {
		lose = false;
		win = false;
		end = false;
		achieve = false;
		lockFall = 0;
		sEndReason = -1;

		score = 0;
		sEndReason = 0;
		remainingMoves = 0;
		currentFlip = 0;
		stars = 0;
		obstacles = 0;
		for (int i = 0; i != sAccomplishedCollectNumber.length; ++i) {
			sAccomplishedCollectNumber[i] = 0;
		}
		
		AbstractProp.propSelectMode = false;
		AbstractProp.propSwitch = false;
		CuttleFishExtras.init();
	}

	/**
	 * 结束(被鱼雷炸了)
	 */
	public static void endByTorpedo() {
		sEndReason = sEndTorpedoExplosion;
	}

	/**
	 * 结束(鱼雷自爆)
	 */
	public static void endByTorpedoSelf() {
		sEndReason = sEndTorpedoSelfExplosion;
	}
	
	/**
	 * 结束(被鲨鱼刺死了)
	 */
	public static void endByShark() {
		sEndReason = sEndSharkDescend;
	}

	/**
	 * 结束(被墨鱼吓死了)
	 */
	public static void endByCuttle(){
		sEndReason = sEndCuttleFish;
	}

	/**
	 * assetNull recreates either list if it has been set to null, and each entry point calls it
	 * first. put and addCuttleRelease skip objects already present by identity.
	 */
	public static class CuttleFishExtras {
		public static Array<Fish> sReleaseInk = new Array<Fish>();
		public static Array<CuttleRelease> sCuttleRelease = new Array<CuttleRelease>();

		private static void assetNull(){
			if (sReleaseInk == null)sReleaseInk = new Array<Fish>();
			if (sCuttleRelease == null)sCuttleRelease = new Array<CuttleRelease>();
		}

		public final static void init(){
			assetNull();

			// Only init hands releases back to the pool. Entries dropped by update are not passed
			// to CuttleRelease.free.
			sReleaseInk.clear();
			for (CuttleRelease cr : sCuttleRelease) {
				CuttleRelease.free(cr);
			}
			sCuttleRelease.clear();
		}

		public static void put(Fish fish){
			assetNull();
			if (!sReleaseInk.contains(fish, true)){
				sReleaseInk.add(fish);
			}
		}

		public static boolean remove(Fish fish){
			assetNull();
			return sReleaseInk.removeValue(fish, true);
		}

		public static void update(){
			assetNull();

			// Every release has releaseRef called before any are checked. Those whose roundEnd is
			// then true get removeCuttle and are taken out through the iterator.
			for (CuttleRelease cr : sCuttleRelease) {
				cr.releaseRef();
			}

			for (Iterator<CuttleRelease> itr = sCuttleRelease.iterator(); itr.hasNext();) {
				CuttleRelease cuttle = itr.next();
				if (cuttle.roundEnd()){
					cuttle.removeCuttle();
					itr.remove();
				}
			}
		}

		public static void addCuttleRelease(CuttleRelease cs){
			assetNull();
			if (!sCuttleRelease.contains(cs, true)){
				sCuttleRelease.add(cs);
			}
		}
	}
	
	/**
	 * A lazily recreated singleton counter. pastCondition is true only when the count strictly
	 * exceeds the condition, and it then restarts from zero; with condition 3, the fourth
	 * increment makes it true.
	 */
	public static class MoveRecord{
		private static MoveRecord INSTANCE = new MoveRecord();
		
		public static MoveRecord getInstance(){
			if (INSTANCE == null) INSTANCE = new MoveRecord();
			return INSTANCE;
		}
		
		private MoveRecord(){
		}
		
		private int mConsumeMove;
		
		public void reset(){
			mConsumeMove = 0;
		}
		
		public void increment(){
			++mConsumeMove;
		}
		
		public boolean pastCondition(int condition){
			if (mConsumeMove > condition){
				mConsumeMove = 0;
				return true;
			}
			return false;
		}
	}


	/**
	 * Failure counts apply to one level at a time, tracked by lastLevel. The first recordFailure
	 * or showFailureLead call for a different level only clears the counts and switches level, so
	 * that failure is not counted. After failures on one level the count reads 0, 1, 2, 3, so
	 * showFailureLead can first return true for levels 19 and up after four failures.
	 * failureLeadShow is never cleared, so the prompt appears at most once per level while the
	 * process lives.
	 */
	public static class ArcadeRecord{
		private static Map<Integer, Integer> failureLeadCount;
		private static Map<Integer, Boolean> failureLeadShow;
		private static int lastLevel = -1;
		public static void check(){
			if (failureLeadShow == null) failureLeadShow = new HashMap<Integer, Boolean>();
			if (failureLeadCount == null) {
				failureLeadCount = new HashMap<Integer, Integer>();
				lastLevel = -1;
			}
		}

		public static void recordFailure(int level){
			check();
			if (lastLevel != level){
				failureLeadCount.clear();
				lastLevel = level;
				return;
			}

			Integer count = failureLeadCount.get(level);
			if (count == null) count = 0;
			failureLeadCount.put(level, count + 1);
		}

		public static void clearRecord(int level){
			check();
			failureLeadCount.put(level, 0);
		}

		public static boolean showFailureLead(int level){
			check();

			if (lastLevel != level){
				failureLeadCount.clear();
				lastLevel = level;
				return false;
			}

			Boolean showed = failureLeadShow.get(level);
			// The first query for a level only records that the prompt has not been shown, and
			// returns false even if the count is high enough.
			if (showed == null) {
				failureLeadShow.put(level, false);
				showed = false;
			} else if (showed){
				return false;
			} else {
				Integer count = failureLeadCount.get(level);
				if (count == null) return false;
				if (count >= 3 && level >= 19){
					failureLeadShow.put(level, true);
					showed = true;
				}
			}
			return showed;
		}
	}

}
