/*
 * A per-level player record (level, score, unlocked flag, stars, last play time), pooled through
 * libGDX Pools and saved as underscore-separated text. Several records are packed as a JSON array
 * of such strings and parsed back with fastjson, with the unlocked flag recomputed on load.
 * toString, create(String) and packPlayerLevelDatas all reuse one static StringBuilder, clearing
 * it before each use.
 */
package com.doodlemobile.fishsmasher.data.level;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class PlayerLevelData implements Pool.Poolable {
	public int mLevel;
	public float mScore;
	public boolean mUnLocked;
	public int mStar;
	public long mLastPlayTime;
	
	/**
	 * Cleared at the start of each use; toString makes a new String, so a returned result is not
	 * changed by later clears.
	 */
	private static StringBuilder sStringBuilder = new StringBuilder();

	/**
	 * mLevel and mLastPlayTime are left at 0 here, while reset puts mLevel at 1.
	 */
	public PlayerLevelData() {
		mScore = 0;
		mUnLocked = false;
		mStar = 0;
	}

	public static PlayerLevelData create() {
		return Pools.obtain(PlayerLevelData.class);
	}

	public static void free(PlayerLevelData instance) {
		Pools.free(instance);
	}

	@Override
	public String toString() {
		clearStringBuilder();

		sStringBuilder.append(mLevel);
		sStringBuilder.append("_");
		sStringBuilder.append(mScore);
		sStringBuilder.append("_");
		sStringBuilder.append(mUnLocked);
		sStringBuilder.append("_");
		sStringBuilder.append(mStar);
		sStringBuilder.append("_");
		sStringBuilder.append(mLastPlayTime);

		return sStringBuilder.toString();
	}

	/**
	 * mLastPlayTime is not copied here or in copy.
	 */
	public void copyWithoutLevel(PlayerLevelData data) {
		mScore = data.mScore;
		mUnLocked = data.mUnLocked;
		mStar = data.mStar;
	}

	public void copy(PlayerLevelData data) {
		mLevel = data.mLevel;
		mScore = data.mScore;
		mUnLocked = data.mUnLocked;
		mStar = data.mStar;
	}

	/**
	 * 存档只保存最好成绩
	 * 
	 * @param playerLevelData
	 * @return 是否更新了存档
	 */
	public boolean saveBetterPerformance(PlayerLevelData playerLevelData) {
		// Both objects end up holding the best score and the most stars, and the result is true
		// only if the score rose. Saved 500/2 stars vs new 400/3 leaves both at 500/3 and returns
		// false. A rise in stars alone still returns false.
		boolean isUpdate = false;
		if (playerLevelData.mScore > mScore) {
			mScore = playerLevelData.mScore;
			isUpdate = true;
		} else {
			playerLevelData.mScore = mScore;
		}

		if (playerLevelData.mStar > mStar) {
			mStar = playerLevelData.mStar;
		} else {
			playerLevelData.mStar = mStar;
		}

		// Level and unlocked flag are taken from the argument unconditionally.
		mUnLocked = playerLevelData.mUnLocked;
		mLevel = playerLevelData.mLevel;
		return isUpdate;
	}

	public static PlayerLevelData create(String string) {
		clearStringBuilder();

		// Records packed by appendPlayerData end with "_", but split drops the trailing empty
		// part, giving five fields. A four-field string leaves mLastPlayTime at 0.
		String[] strings = string.split("_");

		PlayerLevelData playerLevelData = PlayerLevelData.create();

		playerLevelData.mLevel = Integer.valueOf(strings[0]);
		playerLevelData.mScore = Float.valueOf(strings[1]);
		playerLevelData.mUnLocked = Boolean.valueOf(strings[2]);
		playerLevelData.mStar = Integer.valueOf(strings[3]);
		if (strings.length >= 5) {
			playerLevelData.mLastPlayTime = Long.valueOf(strings[4]);
		}

		return playerLevelData;
	}
	
	public static PlayerLevelData create(int level, String string) {
		JSONArray jsonArray= JSON.parseArray(string);
		// level is 1-based: level 1 reads array element 0.
		String playerLevelString = jsonArray.getString(level - 1);
		PlayerLevelData playerLevelData = create(playerLevelString);
		return playerLevelData;
	}

	public static String packPlayerLevelDatas(PlayerLevelData[] data) {
		clearStringBuilder();
		StringBuilder time = sStringBuilder;

		time.append("[");
		for (PlayerLevelData pld : data) {
			// Each record is written as a quoted JSON string element, ending with "_".
			if (time.length() > 1) {
				time.append(",");
			}
			time.append("\"");
			appendPlayerData(time, pld);
			time.append("\"");
		}
		time.append("]");
		String result = time.toString();
		return result;
	}

	public static PlayerLevelData[] unPackPlayerLevelDatas(String data, int validLevel) {
		PlayerLevelData[] playerLevelDatas = null;

		// Null, empty text or an empty JSON array all return null, not an empty array.
		if (data != null && !data.equals("")) {
			JSONArray jsonArray = JSON.parseArray(data);

			int len = jsonArray.size();
			if (len > 0) {
				playerLevelDatas = new PlayerLevelData[len];

				for (int i = 0; i != len; ++i) {
					playerLevelDatas[i] = PlayerLevelData.create(jsonArray.getString(i));
					// The stored unlocked flag is overridden: with validLevel 5, levels 1 to 5 are
					// unlocked and level 6 is locked.
					playerLevelDatas[i].mUnLocked = playerLevelDatas[i].mLevel <= validLevel;
				}
			}
		}

		return playerLevelDatas;
	}

	public static void appendPlayerData(StringBuilder sb, PlayerLevelData pld) {
		sb.append(pld.mLevel);
		sb.append("_");
		sb.append(pld.mScore);
		sb.append("_");
		sb.append(pld.mUnLocked);
		sb.append("_");
		sb.append(pld.mStar);
		sb.append("_");
		sb.append(pld.mLastPlayTime);
		sb.append("_");
	}

	private static void clearStringBuilder() {
		if (sStringBuilder == null) {
			sStringBuilder = new StringBuilder();
		}
		sStringBuilder.delete(0, sStringBuilder.length());
	}

	@Override
	public void reset() {
		// A pooled object restarts at level 1, while a new one starts at 0; mLastPlayTime is
		// cleared.
		mLevel = 1;
		mLastPlayTime = 0;
		mScore = 0;
		mUnLocked = false;
		mStar = 0;
	}
}
