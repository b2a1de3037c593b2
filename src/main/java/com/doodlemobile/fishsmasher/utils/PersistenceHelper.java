/*
 * Stores the game's persistent state in libGDX Preferences stores: a "platform" store of flags,
 * daily-bonus days, offer times and '_'-joined flag strings; a "playerLevelData" store of
 * per-level strings keyed "level" plus a number; a "levelMetaData" store holding the current
 * level; and, in the nested shop helper, a "shop" store of shells, pearls, lives, a life-recovery
 * time and prop counts. Every platform read or write goes through
 * getPlatformDataSharedPreferences, which seeds defaults when its init tag is absent. Methods
 * without a Preferences argument open the store and flush themselves, while overloads that take
 * one only put values, so the caller must flush that store afterwards. Shop changes also push new
 * totals to ShopUtils, ArcadeState and SoundSource.
 */
package com.doodlemobile.fishsmasher.utils;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.MathUtils;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * All members are static and hold no state of their own; each call fetches its Preferences object
 * again from Gdx.app by store name.
 */
public class PersistenceHelper {
	private static final String KEY_PLATFORM_ADFREE = "adfree";
	private static final String KEY_PLATFORM = "platform";
	public static final String KEY_LEVELDATAPREFERENCE = "playerLevelData";
	private static final String KEY_LEVELKEYPRE = "level";
	private static final String KEY_DAILYBONUS_LASTDAYREAL = "dailyBonusRealLastDay";
	private static final String KEY_DAILYBONUS_LASTDAYLOGIC = "dailyBonusLogicLastDay";
	private static final String KEY_FIRSTTIMELOGIN = "firstLogin";
	private static final String KEY_CURRENTLEVELDATA = "currentLevel";

	private static final String KEY_LIMITTIMEOFFERINIT = "limitedTimeOfferInit";
	private static final String KEY_PREGAMEPROPDATA = "preGamePropData";
	private static final String KEY_GUIDEDATA = "guideData";

	/**
	 * Marks that the platform store's defaults have been written; getPlatformDataSharedPreferences
	 * checks it before seeding.
	 */
	private static final String KEY_PLAYFORMINITIATETAG = "plalformtag";

	private static final String KEY_LEVELMETADATA = "levelMetaData";

	private static final String KEY_HIDDENLEVELDATA = "hiddenLevelData";

	private static final String KEY_FACEBOOKDATA = "facebookData";

	private static final String KEY_ALARM = "alarmOpened";
	private static final String KEY_SOUND = "musicOpened";
	private static final String KEY_MUSIC = "soundOpened";

	private static final String KEY_MOREGAME = "firstMoreGame";

	private static final String KEY_RATE = "rate";

	private static final String KEY_LIMITEDTIMEOFFERFINISHED = "limitedTimeOfferFinished";
	private static final String KEY_LIMITEDTIMEOFFERBEGUN = "limitedTimeOfferBegun";

	private static final String KEY_PACKAGENOVICEBEGIN = "packageNoviceBegin";
	private static final String KEY_PACKAGEPLAYBEGIN = "packagePlayBegin";
	private static final String KEY_PACKAGEBIGSALEBEGIN = "packageBigSaleBegin";
	private static final String KEY_PACKAGENOVICEEND = "packageNoviceEnd";
	private static final String KEY_PACKAGEPLAYEND = "packagePlayEnd";
	private static final String KEY_PACKAGEBIGSALEEND = "packageBigSaleEnd";

	/**
	 * Sets a flag once: if the stored flag is false or absent (libGDX returns false for a missing
	 * boolean), it writes value, flushes and returns true; otherwise it writes nothing and returns
	 * false. With value true, the first call returns true and every later call returns false.
	 */
	private static boolean checkSave(String key, boolean value) {

		Preferences preferences = getPlatformDataSharedPreferences();
		boolean state = preferences.getBoolean(key);
		if (state == false) {
			preferences.putBoolean(key, value);
			preferences.flush();
			return true;
		}
		return false;

	}

	/**
	 * Puts without flushing, so a caller batching several writes on one store must flush it
	 * afterwards.
	 */
	private static void saveBoolean(String key, boolean value,
			Preferences preferences) {

		preferences.putBoolean(key, value);

	}

	/**
	 * Opens the platform store, seeding it if needed, and flushes right after the put.
	 */
	private static void saveBoolean(String key, boolean value) {

		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putBoolean(key, value);
		preferences.flush();

	}

	private static boolean getBoolean(String key, Preferences preferences) {
		return preferences.getBoolean(key);

	}

	private static boolean getBoolean(String key) {
		Preferences preferences = getPlatformDataSharedPreferences();
		return preferences.getBoolean(key);

	}

	/**
	 * Returns true only while the begin flag is still false, and marks the package begun in the
	 * same step: false stored gives true and stores true, so the next call gives false.
	 * savePackageNoviceBegin(false) makes it return true again.
	 */
	public static boolean isPackageNoviceBegin() {
		return checkSave(KEY_PACKAGENOVICEBEGIN, true);
	}

	/**
	 * Same one-shot begin check as isPackageNoviceBegin, for the play package.
	 */
	public static boolean isPackagePlayBegin() {
		return checkSave(KEY_PACKAGEPLAYBEGIN, true);
	}

	/**
	 * Same one-shot begin check as isPackageNoviceBegin, for the big-sale package.
	 */
	public static boolean isPackageBigSaleBegin() {
		return checkSave(KEY_PACKAGEBIGSALEBEGIN, true);
	}

	public static boolean isPackageNoviceEnd() {
		return getBoolean(KEY_PACKAGENOVICEEND);
	}

	public static boolean isPackagePlayEnd() {
		return getBoolean(KEY_PACKAGEPLAYEND);
	}

	public static boolean isPackageBigSaleEnd() {
		return getBoolean(KEY_PACKAGEBIGSALEEND);
	}

	public static void savePackageNoviceBegin(boolean enable) {
		saveBoolean(KEY_PACKAGENOVICEBEGIN, enable);
	}

	public static void savePackagePlayBegin(boolean enable) {
		saveBoolean(KEY_PACKAGEPLAYBEGIN, enable);
	}

	public static void savePackageBigSaleBegin(boolean enable) {
		saveBoolean(KEY_PACKAGEBIGSALEBEGIN, enable);
	}

	public static void savePackageNoviceEnd(boolean enable) {
		saveBoolean(KEY_PACKAGENOVICEEND, enable);
	}

	public static void savePackagePlayEnd(boolean enable) {
		saveBoolean(KEY_PACKAGEPLAYEND, enable);
	}

	public static void savePackageBigSaleEnd(boolean enable) {
		saveBoolean(KEY_PACKAGEBIGSALEEND, enable);
	}

	/**
	 * True only between begin and end: the begin flag is set and the end flag is not. Both reads
	 * share one Preferences fetch.
	 */
	public static boolean duringPackageNovice() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return getBoolean(KEY_PACKAGENOVICEBEGIN, preferences)
				&& !getBoolean(KEY_PACKAGENOVICEEND, preferences);
	}

	public static boolean duringPackagePlay() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return getBoolean(KEY_PACKAGEPLAYBEGIN, preferences)
				&& !getBoolean(KEY_PACKAGEPLAYEND, preferences);
	}

	public static boolean duringPackageBigSale() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return getBoolean(KEY_PACKAGEBIGSALEBEGIN, preferences)
				&& !getBoolean(KEY_PACKAGEBIGSALEEND, preferences);
	}

	public static boolean isAlarmOpened() {
		return getBoolean(KEY_ALARM);
	}

	public static boolean isMusicOpened() {
		return getBoolean(KEY_MUSIC);
	}

	public static boolean isSoundOpened() {
		return getBoolean(KEY_SOUND);
	}

	/**
	 * These overloads read from a store the caller already opened, so several reads cost one fetch
	 * and no seeding check.
	 */
	public static boolean isAlarmOpened(Preferences preferences) {
		return getBoolean(KEY_ALARM, preferences);
	}

	public static boolean isMusicOpened(Preferences preferences) {
		return getBoolean(KEY_MUSIC, preferences);
	}

	public static boolean isSoundOpened(Preferences preferences) {
		return getBoolean(KEY_SOUND, preferences);
	}

	public static boolean isFirstMoreGame(Preferences preferences) {

		return getBoolean(KEY_MOREGAME, preferences);

	}

	public static void setAlarmOpened(boolean state) {
		saveBoolean(KEY_ALARM, state);
	}

	public static void setMusicOpened(boolean state) {
		saveBoolean(KEY_MUSIC, state);
	}

	public static void setSoundOpened(boolean state) {
		saveBoolean(KEY_SOUND, state);
	}

	public static void setFirstMoreGame(boolean state) {

		saveBoolean(KEY_MOREGAME, state);

	}

	/**
	 * Does not flush; the caller flushes the store it passed.
	 */
	public static void saveRateData(String data, Preferences preferences) {

		preferences.putString(KEY_RATE, data);

	}

	/**
	 * Joins the elements with '_' and no trailing separator, so {"a","b","c"} becomes "a_b_c" and
	 * an empty array stores the empty string. Like the single-string overload it does not flush.
	 */
	public static void saveRateData(String[] arrayData, Preferences preferences) {
		String data = "";
		for (int i = 0; i < arrayData.length; i++) {
			if (i == arrayData.length - 1) {
				data += arrayData[i];
			} else {
				data += arrayData[i] + "_";
			}
		}
		preferences.putString(KEY_RATE, data);

	}

	public static void saveFacebookData(String data, Preferences preferences) {

		preferences.putString(KEY_FACEBOOKDATA, data);

	}

	/**
	 * Same joining as saveRateData(String[]), stored under the Facebook key and likewise not
	 * flushed.
	 */
	public static void saveFacebookData(String[] arrayData,
			Preferences preferences) {
		String data = "";
		for (int i = 0; i < arrayData.length; i++) {
			if (i == arrayData.length - 1) {
				data += arrayData[i];
			} else {
				data += arrayData[i] + "_";
			}
		}
		preferences.putString(KEY_FACEBOOKDATA, data);

	}

	public static String getRateData(Preferences preferences) {

		return preferences.getString(KEY_RATE);

	}

	public static String getFacebookData(Preferences preferences) {
		return preferences.getString(KEY_FACEBOOKDATA);
	}

	/**
	 * Seeds only the shop store; the platform store is seeded lazily by
	 * getPlatformDataSharedPreferences and level data by the level loaders.
	 */
	public static void buildDafaultData() {
		ShopPersistenceHelper.init();
	}

	/**
	 * Read only when DoodleGame reports test mode: getCurrentLevel seeds the current level from it
	 * and the level loader compares indexes against it.
	 */
	private static final int testCurrent = 160;

	/**
	 * Builds the array of 160 levels, reading each from key "level"+n for n = 1 to 160 in the
	 * playerLevelData store. A missing or empty entry is replaced by a default that is written
	 * back and flushed, so the store fills itself on first use; stored entries are parsed by
	 * PlayerLevelData.create(String).
	 */
	public static PlayerLevelData[] getPlayerLevelDatasAsObject() {
		Preferences preferences = getPlayerLevelDataSharedPreferences();
		PlayerLevelData[] playerLevelDatas = new PlayerLevelData[160];
		for (int i = 0; i != 160; ++i) {
			int level = i + 1;
			String key = getPlayerLevelDataKey(level);
			String dataString = preferences.getString(key);
			boolean needCreate;
			if (dataString == null || dataString.equals("")) {
				needCreate = true;
			} else {
				needCreate = false;
			}
			// In test mode every level is rebuilt from defaults, whatever is stored.
			if (DoodleGame.getInstance().isTest()) {
				needCreate = true;
			}
			if (needCreate) {
				PlayerLevelData lvlData = playerLevelDatas[i] = PlayerLevelData
						.create();
				lvlData.mLevel = level;
				lvlData.mScore = 0f;
				lvlData.mLastPlayTime = 0l;
				lvlData.mUnLocked = false;
				// Only level 1 starts unlocked, so a new player has exactly one playable level.
				if (i == 0) {
					lvlData.mUnLocked = true;
				}
				if (DoodleGame.getInstance().isTest()) {
					if (i > testCurrent) {
						lvlData.mStar = 0;
						lvlData.mUnLocked = false;
					} else {
						lvlData.mStar = 3;
						lvlData.mUnLocked = true;
					}
					if (i == testCurrent) {
						lvlData.mStar = 0;
						lvlData.mUnLocked = true;
					}
				}
				preferences.putString(key, lvlData.toString());
				// Flushing inside the loop writes each default as it is made, up to 160 flushes on
				// a first run.
				preferences.flush();
			} else {
				playerLevelDatas[i] = PlayerLevelData.create(dataString);
				// A locked level reports zero stars whatever its stored string says.
				if (playerLevelDatas[i].mUnLocked == false) {
					playerLevelDatas[i].mStar = 0;
				}
			}
		}
		return playerLevelDatas;
	}

	/**
	 * Level 12 gives "level12"; hidden levels use the same prefix with 10000 added.
	 */
	private static String getPlayerLevelDataKey(int level) {
		return KEY_LEVELKEYPRE + level;
	}

	public static boolean isAdFree() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return preferences.getBoolean(KEY_PLATFORM_ADFREE);
	}

	/**
	 * Uses libGDX's default false for a missing key, whereas the Preferences overload below
	 * defaults to true; once the platform store is seeded the key exists and both read the stored
	 * value.
	 */
	public static boolean isFirstLogin() {
		Preferences preferences = getPlatformDataSharedPreferences();
		boolean is = preferences.getBoolean(KEY_FIRSTTIMELOGIN);
		return is;
	}

	public static boolean isAdFree(Preferences preferences) {
		return preferences.getBoolean(KEY_PLATFORM_ADFREE);
	}

	public static boolean isFirstLogin(Preferences preferences) {
		boolean is = preferences.getBoolean(KEY_FIRSTTIMELOGIN, true);
		return is;
	}

	public static void setFirstLogin(boolean is) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putBoolean(KEY_FIRSTTIMELOGIN, is);
		preferences.flush();
	}

	public static void setAdfree(boolean free) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putBoolean(KEY_PLATFORM_ADFREE, free);
		preferences.flush();
	}

	/**
	 * Stores a level's serialized data and flushes. Returns true when the saved level is the
	 * current level and a next level exists within 160: current 5, saving 5 gives true; saving 4
	 * while current is 5 gives false; saving 160 gives false. The getCurrentLevel call may itself
	 * seed the current level.
	 */
	public static boolean savePlayerLevel(int level, String playerLevelData) {
		Preferences preferences = getPlayerLevelDataSharedPreferences();
		String KEY = getPlayerLevelDataKey(level);
		preferences.putString(KEY, playerLevelData);
		preferences.flush();
		if (getCurrentLevel() == level
				&& level + 1 <= 160) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the levelMetaData key inside the playerLevelData store, which is a different store
	 * from the one getPlayerLevelDataMetaSharedPreferences opens under the name levelMetaData.
	 */
	public static String getPlayerLevelDatasMetaData() {
		Preferences preferences = getPlayerLevelDataSharedPreferences();
		String metaData = preferences.getString(KEY_LEVELMETADATA, "");
		return metaData;
	}

	/**
	 * Builds the seven hidden levels, keyed "level10000" to "level10006" in the same
	 * playerLevelData store as normal levels. Unlike getPlayerLevelDatasAsObject, defaults are
	 * returned without being written back, and each starts locked with zero stars.
	 */
	public static PlayerLevelData[] getPlayerHiddenLevelDatasAsObject() {
		Preferences preferences = getPlayerLevelDataSharedPreferences();
		PlayerLevelData[] playerLevelDatas = new PlayerLevelData[7];
		for (int i = 0; i != 7; ++i) {
			int level = i + 10000;
			String dataString = preferences
					.getString(getPlayerLevelDataKey(level));
			boolean needCreate;
			if (dataString == null || dataString.equals("")) {
				needCreate = true;
			} else {
				needCreate = false;
			}
			if (DoodleGame.getInstance().isTest()) {
				needCreate = true;
			}
			if (needCreate) {
				PlayerLevelData lvlData = playerLevelDatas[i] = PlayerLevelData
						.create();
				lvlData.mLevel = level;
				lvlData.mScore = 0f;
				lvlData.mLastPlayTime = 0l;
				lvlData.mStar = 0;
				lvlData.mUnLocked = false;
			} else {
				playerLevelDatas[i] = PlayerLevelData.create(dataString);
			}
		}
		return playerLevelDatas;
	}

	/**
	 * Serial 0 to 6 maps to keys level10000 to level10006, matching
	 * getPlayerHiddenLevelDatasAsObject; the result of savePlayerLevel is discarded and true is
	 * always returned.
	 */
	public static boolean savePlayerHiddenLevel(int hiddenlevelserial,
			String jsonString) {
		int levelKey = hiddenlevelserial + 10000;
		savePlayerLevel(levelKey, jsonString);
		return true;
	}


	/**
	 * The real last day is a long seeded to 0 and the logic last day an int seeded to -1 by
	 * getPlatformDataSharedPreferences.
	 */
	public static long getRealLastDay(Preferences preferences) {
		return preferences.getLong(KEY_DAILYBONUS_LASTDAYREAL);
	}

	public static long getRealLastDay() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return preferences.getLong(KEY_DAILYBONUS_LASTDAYREAL);
	}

	public static int getLogicLastDay(Preferences preferences) {
		return preferences.getInteger(KEY_DAILYBONUS_LASTDAYLOGIC);
	}

	public static int getLogicLastDay() {
		Preferences preferences = getPlatformDataSharedPreferences();
		return preferences.getInteger(KEY_DAILYBONUS_LASTDAYLOGIC);
	}

	/**
	 * This overload and the int one below put without flushing; the caller flushes the store it
	 * passed.
	 */
	public static void saveRealLastDay(long timeInMills, Preferences preferences) {
		preferences.putLong(KEY_DAILYBONUS_LASTDAYREAL, timeInMills);
	}

	public static void saveLogicLastDay(int day, Preferences preferences) {
		preferences.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, day);
	}

	public static void saveRealLastDay(long timeInMills) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putLong(KEY_DAILYBONUS_LASTDAYREAL, timeInMills);
		preferences.flush();
	}

	public static void saveLogicLastDay(int day) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, day);
		preferences.flush();
	}

	/**
	 * Reads the current level from the levelMetaData store; the -1 default marks it unset, and on
	 * that read it is replaced and stored as 1, or as testCurrent + 1 (161) in test mode.
	 */
	public static int getCurrentLevel() {
		Preferences preferences = getPlayerLevelDataMetaSharedPreferences();
		int level = preferences.getInteger(KEY_CURRENTLEVELDATA, -1);
		if (DoodleGame.getInstance().isTest()) {
			if (level == -1) {
				level = testCurrent + 1;
				preferences.putInteger(KEY_CURRENTLEVELDATA, level);
				preferences.flush();
			}
		} else {
			if (level == -1) {
				level = 1;
				preferences.putInteger(KEY_CURRENTLEVELDATA, level);
				preferences.flush();
			}
		}
		return level;
	}

	/**
	 * Values above 160 are ignored, so a save past the last level leaves the stored current level
	 * unchanged; no lower bound is checked.
	 */
	public static void saveCurrentLevel(int currentLevel) {
		if (currentLevel <= 160) {
			Preferences preferences = getPlayerLevelDataMetaSharedPreferences();
			preferences.putInteger(KEY_CURRENTLEVELDATA, currentLevel);
			preferences.flush();
		}

	}

	/**
	 * Each store getter asks Gdx.app for a store by name, so Gdx.app must be set up before any of
	 * them runs.
	 */
	public static Preferences getPlayerLevelDataSharedPreferences() {
		Preferences preferences = Gdx.app
				.getPreferences(KEY_LEVELDATAPREFERENCE);
		return preferences;
	}

	public static Preferences getPlayerLevelDataSharedPreferences(int gid) {
		Preferences preferences = Gdx.app
				.getPreferences(KEY_LEVELDATAPREFERENCE);
		return preferences;
	}

	public static Preferences getPlayerLevelDataMetaSharedPreferences() {
		Preferences preferences = Gdx.app
				.getPreferences(KEY_LEVELMETADATA);
		return preferences;
	}

	public static Preferences getPlayerHiddenLevelDataSharedPreferences() {
		Preferences preferences = Gdx.app
				.getPreferences(KEY_HIDDENLEVELDATA);
		return preferences;
	}

	/**
	 * Opens the platform store and, if its init tag is absent, writes every default in one batch
	 * and flushes. In test mode hasInit is forced false, so the defaults are rewritten on every
	 * call and any platform value saved earlier reads back as its default.
	 */
	public static Preferences getPlatformDataSharedPreferences() {
		Preferences preferences = Gdx.app.getPreferences(KEY_PLATFORM);
		boolean hasInit = preferences.getBoolean(KEY_PLAYFORMINITIATETAG, false);
		if (DoodleGame.getInstance().isTest()) {
			hasInit = false;
		}
		if (!hasInit) {
			preferences.putBoolean(KEY_PLAYFORMINITIATETAG, true);
			preferences.putBoolean(KEY_FIRSTTIMELOGIN, true);
			preferences.putInteger(KEY_DAILYBONUS_LASTDAYLOGIC, -1);
			preferences.putLong(KEY_DAILYBONUS_LASTDAYREAL, 0L);
			// Starts the limited-time offer clock at the moment the store is seeded.
			preferences.putLong(KEY_LIMITTIMEOFFERINIT,
					System.currentTimeMillis());
			preferences.putString(KEY_GUIDEDATA, createInitialGuideData());
			preferences.putString(KEY_PREGAMEPROPDATA,
					createInitialPreGamePropLockData());
			preferences.putString(KEY_FACEBOOKDATA, createInitialFacebookData());
			preferences.putBoolean(KEY_LIMITEDTIMEOFFERFINISHED, false);
			preferences.putBoolean(KEY_LIMITEDTIMEOFFERBEGUN, false);
			preferences.putBoolean(KEY_PLATFORM_ADFREE, false);
			preferences.putBoolean(KEY_MOREGAME, true);
			preferences.putBoolean(KEY_ALARM, true);
			preferences.putBoolean(KEY_MUSIC, true);
			preferences.putBoolean(KEY_SOUND, true);
			preferences.putBoolean(KEY_PACKAGEBIGSALEBEGIN, false);
			preferences.putBoolean(KEY_PACKAGENOVICEBEGIN, false);
			preferences.putBoolean(KEY_PACKAGEPLAYBEGIN, false);
			preferences.putBoolean(KEY_PACKAGEBIGSALEEND, false);
			preferences.putBoolean(KEY_PACKAGENOVICEEND, false);
			preferences.putBoolean(KEY_PACKAGEPLAYEND, false);
			preferences.putString(KEY_RATE, createInitialRateData());
			preferences.flush();
		}
		return preferences;
	}

	private static String createInitialGuideData() {
		// A run of "false" tokens joined by '_', the same format saveGuideData later stores.
		String guideData = "false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false_false";
		return guideData;
	}

	private static String createInitialRateData() {
		// Four '_'-separated flags, the first false and the rest true, in the format
		// saveRateData(String[]) writes.
		String rateData = "false_true_true_true";
		return rateData;
	}

	private static String createInitialFacebookData() {
		// Eight "true" flags joined by '_', the format saveFacebookData(String[]) produces.
		String rateData = "true" + "_" + "true" + "_" + "true" + "_" + "true"
				+ "_" + "true" + "_" + "true" + "_" + "true" + "_" + "true";
		return rateData;
	}

	public static void saveGuideData(String data) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putString(KEY_GUIDEDATA, data);
		preferences.flush();
	}

	public static String getGuideData() {
		return getPlatformDataSharedPreferences().getString(KEY_GUIDEDATA);
	}

	/**
	 * If the key is absent the current time is returned but not stored, so separate calls would
	 * return different values; seeding normally stores it.
	 */
	public static long getLimitedTimeOfferInitTime() {
		Preferences preferences = getPlatformDataSharedPreferences();
		long value = preferences.getLong(KEY_LIMITTIMEOFFERINIT,
				System.currentTimeMillis());
		return value;

	}

	/**
	 * Resets the offer start to now in the given store without flushing and returns that time.
	 */
	public static long initLimitedTimeOfferInitTime(Preferences preferences) {
		long value = System.currentTimeMillis();
		preferences.putLong(KEY_LIMITTIMEOFFERINIT, value);
		return value;

	}

	private static String createInitialPreGamePropLockData() {
		// Concatenating boolean false with strings yields "false_false_false_false".
		String data = false + "_" + false + "_" + false + "_" + false;
		return data;
	}

	/**
	 * Recreates and stores the four-flag default when the value is missing or empty, so callers
	 * never receive null or an empty string.
	 */
	public static String getPreGamePropLockData() {
		Preferences preferences = getPlatformDataSharedPreferences();
		String data = preferences.getString(KEY_PREGAMEPROPDATA);
		if (data == null || data.equals("")) {
			data = createInitialPreGamePropLockData();
			preferences.putString(KEY_PREGAMEPROPDATA, data);
			preferences.flush();
		}
		return data;
	}

	public static void savePreGamePropLockData(String data) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putString(KEY_PREGAMEPROPDATA, data);
		preferences.flush();
	}

	/**
	 * True only after the offer was begun and before it is marked finished; both flags default to
	 * false when absent.
	 */
	public static boolean isDurationLimitedTimeOffer() {
		Preferences preferences = getPlatformDataSharedPreferences();
		boolean isfinished = preferences
				.getBoolean(KEY_LIMITEDTIMEOFFERFINISHED, false);
		boolean isBegin = preferences.getBoolean(KEY_LIMITEDTIMEOFFERBEGUN,
				false);
		return !isfinished && isBegin;
	}

	public static boolean getLimitedTimeOfferFinished(Preferences preferences) {

		return preferences.getBoolean(KEY_LIMITEDTIMEOFFERFINISHED, false);

	}

	public static boolean getLimitedTimeOfferBegin(Preferences preferences) {

		return preferences.getBoolean(KEY_LIMITEDTIMEOFFERBEGUN, false);

	}

	public static void saveLimitedTimeOfferFinished(boolean finished) {
		Preferences preferences = getPlatformDataSharedPreferences();
		preferences.putBoolean(KEY_LIMITEDTIMEOFFERFINISHED, finished);
		preferences.flush();
	}

	public static void saveLimitedTimeOfferBegin(Preferences preferences,
			boolean begin) {

		preferences.putBoolean(KEY_LIMITEDTIMEOFFERBEGUN, begin);

	}

	/**
	 * Keeps shop currencies, lives and props in the "shop" store. Lives are a stored count plus a
	 * future time: the count holds until that time, one life is recovered at it and one more every
	 * 15 minutes after, up to 5. Mutators flush, push new totals to ShopUtils, and mirror life
	 * state into ArcadeState's static fields.
	 */
	public static class ShopPersistenceHelper
	{
		public static final String KEY_SHOPPREFERENCE = "shop";
		public static final String KEY_CREATETAG = "createTag";
		public static final String KEY_PERLNUMBER = "perl";
		public static final String KEY_SHELLNUMBER = "shell";
		public static final String KEY_LIFENUMBER = "life";
		public static final String KEY_PROPTYPE = "prop";
		public static final String KEY_PROP = "prop";

		public static final String KEY_FUTURETIME = "futuretime";

		/**
		 * Returned by getFullLifeFutureTime when no full-life time applies.
		 */
		public static final long FULLLIFEFUTURETIMENONE = -1l;

		public static Preferences getPreference()
		{
			Preferences shopPreference = Gdx.app.getPreferences(KEY_SHOPPREFERENCE);
			return shopPreference;
		}

		public static Preferences getPreference(Context context)
		{
			Preferences shopPreference = Gdx.app.getPreferences(KEY_SHOPPREFERENCE);
			return shopPreference;
		}

		/**
		 * Seeds the shop store once, guarded by createTag: 100 shells and 20 pearls (999999 each
		 * in test mode), 5 lives, prop types 1 to 9 at zero, and a future time one second in the
		 * past so getLiveNumber takes its recovery branch and caps at 5.
		 */
		public static void init()
		{
			Preferences shopPreference = getPreference();
			boolean isCreated = shopPreference.getBoolean(KEY_CREATETAG, false);
			if (!isCreated)
			{
				shopPreference.putBoolean(KEY_CREATETAG, true);
				if (DoodleGame.getInstance().isTest())
				{
					shopPreference.putInteger(KEY_SHELLNUMBER, 999999);
					shopPreference.putInteger(KEY_PERLNUMBER, 999999);
				} else
				{
					shopPreference.putInteger(KEY_SHELLNUMBER, 100);
					shopPreference.putInteger(KEY_PERLNUMBER, 20);
				}
				shopPreference.putInteger(KEY_LIFENUMBER, 5);
				shopPreference.putLong(KEY_FUTURETIME, System.currentTimeMillis()
						- 1000);

				shopPreference.putInteger(getPropKey(8), 0);
				shopPreference.putInteger(getPropKey(1), 0);
				shopPreference.putInteger(getPropKey(9), 0);
				shopPreference.putInteger(getPropKey(2), 0);
				shopPreference.putInteger(getPropKey(6), 0);
				shopPreference.putInteger(getPropKey(7), 0);
				shopPreference.putInteger(getPropKey(5), 0);
				shopPreference.putInteger(getPropKey(3), 0);
				shopPreference.putInteger(getPropKey(4), 0);
				shopPreference.flush();
			}
		}

		/**
		 * Type 3 gives "prop3".
		 */
		private static String getPropKey(int type)
		{
			return KEY_PROP + type;
		}

		public static int getShellNumber()
		{
			Preferences preference = getPreference();
			int shellNumber = preference.getInteger(KEY_SHELLNUMBER, 0);
			return shellNumber;
		}

		public static int getPerlNumber()
		{

			Preferences preference = getPreference();
			int perlNumber = preference.getInteger(KEY_PERLNUMBER, 0);
			return perlNumber;

		}

		public static int getLiveNumber()
		{

			Preferences preference = getPreference();
			return getLiveNumber(preference);

		}

		public static long getFutureTime()
		{

			Preferences preference = getPreference();
			return preference.getLong(KEY_FUTURETIME);

		}

		public static int getShellNumber(Preferences preference)
		{

			int shellNumber = preference.getInteger(KEY_SHELLNUMBER, 0);
			return shellNumber;

		}

		public static int getPerlNumber(Preferences preference)
		{

			int perlNumber = preference.getInteger(KEY_PERLNUMBER, 0);
			return perlNumber;

		}

		/**
		 * Current lives are the stored count plus the lives recovered once now has reached the
		 * future time. Stored 2 with the future time 20 minutes ago: timeDis is 1,200,000, so 2 +
		 * 1 + floor(1.33) = 4; ten minutes before the future time it is just 2. The cap of 5 is
		 * applied only inside the recovery branch.
		 */
		public static int getLiveNumber(Preferences preference)
		{

			long time = getFutureTime(preference);
			float timeDis = System.currentTimeMillis() - time;
			int number = getLeftLives(preference);
			if (timeDis >= 0)
			{
				// one life is recovered every 900000 ms (15 minutes)
				number = number + 1
						+ MathUtils.floor(timeDis / 900000.0F);
				if (number >= 5)
					number = 5;
			}

			return number;

		}

		/**
		 * Time at which lives reach 5, worked from the stored count rather than the recovered one:
		 * the future time plus 900000 ms for each life beyond the next one. Stored 2 with future
		 * time T gives detal 2 and T + 1,800,000. A stored count of 5 or more, or below 0, gives
		 * FULLLIFEFUTURETIMENONE.
		 */
		public static long getFullLifeFutureTime()
		{

			Preferences preference = getPreference();
			long time = getFutureTime(preference);
			float timeDis = System.currentTimeMillis() - time;
			int number = getLeftLives(preference);
			if (number < 5)
			{

				int detal = 5 - 1 - number;
				if (detal >= 0 && detal <= 4)
					return time + detal * 900000L;

			}
			return FULLLIFEFUTURETIMENONE;

		}

		/**
		 * Same calculation, but opens the shop store through Android SharedPreferences in private
		 * mode wrapped in AndroidPreferences instead of through Gdx.app.
		 */
		public static long getFullLifeFutureTime(Context context)
		{

			Preferences preference = new AndroidPreferences(
					context.getSharedPreferences(KEY_SHOPPREFERENCE,
							Context.MODE_PRIVATE));
			long time = getFutureTime(preference);
			float timeDis = System.currentTimeMillis() - time;
			int number = getLeftLives(preference);
			if (number < 5)
			{

				int detal = 5 - 1 - number;
				if (detal >= 0 && detal <= 4)
					return time + detal * 900000L;

			}
			return FULLLIFEFUTURETIMENONE;

		}

		/**
		 * A missing prop key reads as -1; the key is then stored as 0 and flushed, while this call
		 * still returns -1.
		 */
		public static int getPropNumber(int type)
		{

			Preferences preference = getPreference();
			String KEY = getPropKey(type);
			int propNumber = preference.getInteger(KEY, -1);
			if (propNumber == -1)
			{
				preference.putInteger(KEY, 0);
				preference.flush();
			}
			return propNumber;

		}

		/**
		 * Same as getPropNumber(int), except the 0 it may put is not flushed.
		 */
		public static int getPropNumber(int type, Preferences preference)
		{

			String KEY = getPropKey(type);
			int propNumber = preference.getInteger(KEY, -1);
			if (propNumber == -1)
			{
				preference.putInteger(KEY, 0);
			}
			return propNumber;

		}

		public static long getFutureTime(Preferences preference)
		{

			long lastConsumeTime = preference.getLong(KEY_FUTURETIME);
			return lastConsumeTime;

		}

		/**
		 * The raw stored count, without lives recovered since the future time; getLiveNumber adds
		 * those.
		 */
		public static int getLeftLives(Preferences preference)
		{

			int lives = preference.getInteger(KEY_LIFENUMBER);
			return lives;

		}

		/**
		 * Overloads that take a Preferences put without flushing; those without one open the shop
		 * store and flush.
		 */
		private static void saveNumber(Preferences preference, int number,
				String key)
		{

			preference.putInteger(key, number);

		}

		private static void saveNumber(int number, String key)
		{

			Preferences preference = getPreference();
			preference.putInteger(key, number);
			preference.flush();

		}

		private static void saveNumber(int number, String key,
				Preferences preference)
		{

			preference.putInteger(key, number);

		}

		private static void saveNumber(long number, String key)
		{

			Preferences preference = getPreference();
			saveNumber(number, key, preference);
			preference.flush();

		}

		private static void saveNumber(long number, String key,
				Preferences preference)
		{

			preference.putLong(key, number);

		}

		public static void saveShellNumber(int number)
		{

			saveNumber(number, KEY_SHELLNUMBER);

		}

		public static void saveShellNumber(Preferences preference, int number)
		{

			saveNumber(preference, number, KEY_SHELLNUMBER);

		}

		public static void savePerlNumber(int number)
		{

			saveNumber(number, KEY_PERLNUMBER);
		}

		/**
		 * Also sets ArcadeState.futuretime so the in-memory value matches the stored one.
		 */
		public static void saveFuture(long number)
		{

			saveNumber(number, KEY_FUTURETIME);
			ArcadeState.futuretime = number;
		}

		/**
		 * Does not flush; the caller flushes the store it passed.
		 */
		public static void saveFuture(long number, Preferences preference)
		{

			saveNumber(number, KEY_FUTURETIME, preference);
			ArcadeState.futuretime = number;
		}

		/**
		 * Adds number, which may be negative, to the stored count (a missing key counts as 0),
		 * flushes and notifies ShopUtils of the new total. No lower bound is checked here;
		 * consumeProp checks availability first.
		 */
		public static void saveProp(int type, int number)
		{

			Preferences preference = getPreference();
			String KEY = getPropKey(type);
			int propNumber = preference.getInteger(KEY);
			propNumber += number;
			preference.putInteger(KEY, propNumber);
			preference.flush();
			ShopUtils.updatePropState(type, propNumber);

		}

		/**
		 * type and number are paired by index, so number needs at least type's length; each pair
		 * is added as in saveProp(int, int) and the store is flushed once after the loop.
		 */
		public static void saveProp(int type[], int number[])
		{

			Preferences preference = getPreference();

			for (int i = 0; i != type.length; ++i)
			{
				String KEY = getPropKey(type[i]);
				int propNumber = preference.getInteger(KEY);
				propNumber += number[i];
				ShopUtils.updatePropState(type[i], propNumber);
				preference.putInteger(KEY, propNumber);
			}

			preference.flush();

		}

		/**
		 * Adds to the shell total with no cap, flushes, updates ShopUtils and plays the obtain
		 * sound; returns the new total.
		 */
		public static int addShellNumber(int increment)
		{

			Preferences preference = getPreference();
			int shellNumber = getShellNumber(preference);
			shellNumber += increment;
			saveShellNumber(preference, shellNumber);
			preference.flush();
			ShopUtils.updateShellState(shellNumber);
			SoundSource.getInstance().playS_obtain_shell_1();
			return shellNumber;

		}

		/**
		 * Deducts only when enough shells exist: 30 held and 50 asked gives false and changes
		 * nothing; 50 held and 30 asked stores 20, plays the cost sound and gives true.
		 */
		public static boolean consumeShell(int decrement)
		{

			boolean perlIsEnough = false;
			int shellNumber = getShellNumber();
			if (decrement <= shellNumber)
			{
				perlIsEnough = true;
				shellNumber -= decrement;
				saveShellNumber(shellNumber);
				ShopUtils.updateShellState(shellNumber);
				SoundSource.getInstance().playS_cost_shell();
			}

			return perlIsEnough;

		}

		/**
		 * Same steps as addShellNumber, for pearls; savePerlNumber does the flush.
		 */
		public static int addPerlNumber(int increment)
		{

			int perlNumber = getPerlNumber();
			perlNumber += increment;
			savePerlNumber(perlNumber);
			ShopUtils.updatePerlState(perlNumber);
			SoundSource.getInstance().playS_obtain_Pearl();
			return perlNumber;

		}

		/**
		 * Pearls are deducted first and shells added only if that succeeded, so a shortfall leaves
		 * both totals unchanged.
		 */
		public static boolean purchaseShellWithPerl(int shellNum, int perlNum)
		{

			boolean isConsume = consumePerl(perlNum);

			if (isConsume)
			{
				addShellNumber(shellNum);
				return true;
			}

			return false;
		}

		/**
		 * 
		 * @param decrement
		 *            The number of pearls wanted to consume
		 * @return whether there were enough pearls
		 */

		public static boolean consumePerl(int decrement)
		{

			// Same check-then-deduct as consumeShell; savePerlNumber flushes the new total before
			// ShopUtils and the cost sound are updated.
			boolean perlIsEnough = false;
			int perlNumber = getPerlNumber();
			if (decrement <= perlNumber)
			{
				perlIsEnough = true;
				perlNumber -= decrement;
				savePerlNumber(perlNumber);
				ShopUtils.updatePerlState(perlNumber);
				SoundSource.getInstance().playS_cost_pearl();
			}

			return perlIsEnough;

		}

		/**
		 * 
		 * @param decrement
		 *            The number of lives wanted to consume
		 * @return isEnough
		 */
		public static boolean consumeLive(int decrement)
		{

			// Works on the recovered count from getLiveNumber, so lives regained since the future
			// time can be spent, and the reduced value becomes the new stored count.
			boolean liveIsEnough = false;
			{
				Preferences preference = getPreference();

				int liveNumber = getLiveNumber(preference);
				if (decrement <= liveNumber)
				{
					liveIsEnough = true;
					liveNumber -= decrement;
					// A new count of exactly 4 starts the 15-minute timer from now. For any other
					// count, lives recovered since a past future time are now in the stored
					// count, so the future time moves on to the next life still to come.
					long now = System.currentTimeMillis();
					long future = getFutureTime(preference);
					if (liveNumber == 4)
					{
						future = now + 900000L;
					} else if (now >= future)
					{
						// With the future time 20 minutes ago, (now - future) / 900000 is 1, so
						// the future time moves 2 × 900000 ms on, to 10 minutes from now.
						future += (1 + (now - future) / 900000L) * 900000L;
					}
					// ArcadeState's static fields are kept in step with the values written to the
					// store.
					ArcadeState.futuretime = future;
					preference.putLong(KEY_FUTURETIME, future);
					preference.putInteger(KEY_LIFENUMBER, liveNumber);
					preference.flush();
					ArcadeState.remainingLives = liveNumber;
					ShopUtils.updateLiveState(liveNumber);
					return liveIsEnough;
				}
				return liveIsEnough;
			}
		}

		public static boolean consumeProp(int type, int decrement)
		{

			// getPropNumber(type, preference) reads an absent prop as -1, so any decrement of 0 or
			// more fails for it.
			boolean propIsEnough = false;
			{
				Preferences preference = getPreference();
				int propNumber = getPropNumber(type, preference);
				if (decrement <= propNumber)
				{
					propIsEnough = true;
					propNumber -= decrement;
					preference.putInteger(getPropKey(type), propNumber);
					preference.flush();
					ShopUtils.updatePropState(type, propNumber);
					return propIsEnough;
				}
				return propIsEnough;
			}
		}

		/**
		 * 
		 * @param number
		 *            lives to add; the total is capped at 5
		 */

		public static void addLive(int number)
		{

			// Starts from the stored count, not the recovered count getLiveNumber would give.
			Preferences preference = getPreference();
			// The stored count: the lives recovered since the future time are what the
			// recovery countdown adds here.
			int liveNumber = getLeftLives(preference);
			liveNumber += number;
			// Reaching 5 sets the future time 2 seconds in the past, so getLiveNumber takes its
			// recovery branch and caps at 5.
			if (liveNumber >= 5)
			{
				liveNumber = 5;
				saveFuture(System.currentTimeMillis() - 2000, preference);

			} else
			{
				// Below 5, the next recovery moves 15 minutes later per life added, starting from
				// the in-memory ArcadeState.futuretime rather than the stored value: 2 lives added
				// to F gives F + 1,800,000.
				long future = ArcadeState.futuretime + number
						* 900000L;
				ArcadeState.futuretime = future;
				saveFuture(future, preference);
			}

			saveNumber(liveNumber, KEY_LIFENUMBER, preference);

			ArcadeState.remainingLives = liveNumber;
			// One flush covers both the future time and the new count.
			preference.flush();
			ShopUtils.updateLiveState(liveNumber);

		}

		/**
		 * Delegates to saveProp, which adds to the stored count, flushes and notifies ShopUtils.
		 */
		public static void addProp(int kind, int number)
		{

			saveProp(kind, number);

		}

		public static void addProp(int[] kind, int[] number)
		{

			saveProp(kind, number);

		}

	}
}
