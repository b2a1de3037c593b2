/*
 * Stores and supplies the level-map decoration data: the small fog, big fog and per-level paths.
 * saveData serializes the three integer tables to one JSON object and writes it under the level
 * data directory. loadData reads that same file into a static cache once. The public getters,
 * however, return tables built in code, so what they hand out does not depend on the saved file.
 */
package com.doodlemobile.fishsmasher.utils.files;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.doodlemobile.fishsmasher.utils.FileUtils;
import com.doodlemobile.fishsmasher.utils.LevelFileData;

import java.io.File;

public class LevelScreenDecorateFile {
	
	/**
	 * Cached JSON text; once loadData sets it, the file is not read again, so later changes to the
	 * file are not seen.
	 */
	private static String data = null;
	private static final String key_level = "levelPath";
	private static final String key_smallfog = "smallFogPath";
	private static final String key_bigfog = "bigFogPath";
	/**
	 * The same name is used for writing in saveData and for reading in loadData, so both touch one
	 * file.
	 */
	private static final String sFileName = "levelMapData";
	
	/**
	 * All three arrays must be non-null, since each loop reads length first. An empty array
	 * becomes an empty JSON array, e.g. smallFogPath {} is stored as [].
	 */
	public static void saveData(int[] smallFogPath,int[] bigFogPath, int[][] levelPath) {
		
		JSONObject object = new JSONObject();
		JSONArray smallfoggPath = new JSONArray();
		JSONArray bigFogPath1 = new JSONArray();
		
		for(int i = 0;i!=smallFogPath.length;i++) {
			smallfoggPath.add(smallFogPath[i]);
		}
		
		for(int i = 0;i!=bigFogPath.length;i++) {
			bigFogPath1.add(bigFogPath[i]);
		}
		
		JSONArray array = new JSONArray();
		// Each row keeps its own length, so ragged rows survive: {{1,2},{3}} becomes [[1,2],[3]].
		for(int i = 0;i!=levelPath.length;i++) {
			int [] path = levelPath[i];
			JSONArray array2 = new JSONArray();
			for(int j =0;j!=path.length;j++){
				array2.add(path[j]);
			}
			
			array.add(array2);
		}
		
		// The saved object has the form
		// {"smallFogPath":[...],"bigFogPath":[...],"levelPath":[[...],...]}.
		object.put(key_smallfog, smallfoggPath);
		object.put(key_bigfog, bigFogPath1);
		object.put(key_level, array);
			String name = LevelFileData.FILE_DIRECTORY+sFileName;
			// The file is created first so that the write below has a target; the Gdx internal
			// handle is used only to obtain a java.io.File for that path.
			FileUtils.createFile(new File(name));
			FileHandle handle =  Gdx.files.internal(name);
			FileUtils.writeBytesToFile(object.toJSONString().getBytes(), handle.file(), false);
	}
	
	private static void loadData() {
		// Reads the file only while nothing is cached.
		if(data==null){
			String levelName =  LevelFileData.FILE_DIRECTORY+sFileName;
			FileHandle handle = Gdx.files.internal(levelName);
			data = FileUtils.readFile(handle.file());
		}
	}
	
	/**
	 * Unboxes each element by index into a new array of the same size; an empty JSONArray gives a
	 * zero-length array.
	 */
	private static int[] toInteger(JSONArray array) {
		int size = array.size();
		int[] result = new int[size];
		for(int i = 0;i!=size;i++) {
			result[i] = array.getInteger(i);
		}
		return result;
	}
	
	/**
	 * Delegates to the built-in table rather than the saved file.
	 */
	public static int[] getSmallFogPath() {
		return mockGetSmallFogPath();
	}
	
	public static int[] getBigFogPath() {
		return mockGetBigFogPath();
	}
	
	/**
	 * Builds a new array on every call, so a caller that changes the returned values does not
	 * alter what the next caller gets.
	 */
	public static int[] mockGetSmallFogPath() {
		int[] path = new int[]{ 150 , -29 , 338 , 171 , 134 , 318 , -125 , 322 , 344 , 558 , 52 , 464 , 123 , 67 , -72 , 677 , 83 , 722 , -121 , 981 , 173 , 908 , -14 , 1192 , 241 , 1085 , 373 , 1186 , 231 , 1512 , -1 , 1578 , 101 , 1826 , 365 , 1883 , -102 , 2038 , 335 , 2226 , -24 , 2290 , 112 , 2425 , 190 , 2697 , 358 , 2796 , 46 , 3032 , 332 , 3091 , -58 , 3239 , 281 , 3494 , 34 , 3409 , 473 , 4033 , 118 , 3676 , -64 , 3795 , -1 , 4034 , 325 , 3990 , -80 , 4292 , 124 , 4378 , -38 , 4534 , 170 , 4633 , 290 , 4861 , 406 , 5100 , -104 , 4930 , 158 , 5057};
		return path;
	}
	
	public static int[] mockGetBigFogPath() {
		int[] path = new int[]{ 209 , -71 , -103 , -76 , 39 , 90 , 202 , 216 , 459 , 557 , -116 , 281 , -154 , 100 , 144 , 357 , -76 , 488 , 118 , 544 , -82 , 708 , 169 , 714 , 249 , 949 , -5 , 878 , 16 , 1390 , -178 , 998 , 74 , 1080 , -113 , 1229 , 163 , 1238 , 458 , 1625 , 196 , 1514 , -259 , 1380 , -104 , 1575 , 105 , 1660 , -128 , 1781 , 178 , 1826 , -11 , 1915 , 198 , 1990 , -156 , 2063 , 61 , 2127 , 247 , 2249 , -89 , 2273 , 114 , 2379 , -125 , 2435 , 206 , 2522 , -95 , 2535 , 61 , 2702 , -225 , 2679 , 289 , 2815 , -95 , 2839 , 91 , 2898 , -102 , 3036 , 148 , 3088 , -18 , 3209 , 193 , 3271 , -254 , 3283 , -22 , 3402 , 191 , 3551 , -147 , 3574 , 20 , 3707 , 254 , 3752 , 461 , 4175 , -165 , 3819 , 61 , 3917 , -144 , 4060 , 216 , 4056 , 38 , 4175 , -174 , 4312 , 228 , 4282 , 34 , 4423 , -158 , 4568 , 284 , 4500 , 108 , 4651 , -96 , 4756 , 190 , 4881 , -114 , 4921};
		return path;
	}
	
	public static int[][] getLevelPath() {
		return mockGetLevelPath();
	}
	
	/**
	 * Rows differ in length; like the fog tables, a new array is made on each call.
	 */
	public static int[][] mockGetLevelPath() {
		int[][] path = new int[][]{ {133,753 , 214,754 , 294,729 , 237,682 , 196,628 , 255,588 , 325,560 , 307,499 , 228,483 , 153,457 , 127,398 , 200,366 , 243,312 , 203,245 , 205,177 , 265,130 , 344,118 , 428,94 , 357,54 , 274,22},
				{210,840 , 286,819 , 346,768 , 280,730 , 205,698 , 150,655 , 114,595 , 157,543 , 222,503 , 299,474 , 332,414 , 312,345 , 250,305 , 170,292 , 170,219 , 108,172 , 107,102 , 164,44 , 240,20 , 326,12},
				{369,843 , 289,821 , 210,807 , 136,783 , 170,720 , 245,690 , 331,668 , 321,593 , 246,551 , 163,525 , 83,509 , 46,449 , 120,420 , 200,371 , 229,290 , 286,228 , 352,168 , 288,108 , 200,75 , 134,27},
				{97,839 , 175,807 , 120,746 , 69,690 , 150,665 , 230,652 , 305,650 , 371,605 , 303,559 , 245,520 , 175,501 , 100,490 , 27,461 , 8,394 , 65,346 , 148,338 , 229,334 , 191,266 , 196,187 , 270,150 , 351,148 , 410,103 , 371,37 , 297,18 , 215,17},
				{150,841 , 222,800 , 298,775 , 245,725 , 178,691 , 243,643 , 290,582 , 217,543 , 144,532 , 66,538 , 12,497 , 12,425 , 89,422 , 165,415 , 185,350 , 251,304 , 324,328 , 376,274 , 313,235 , 235,238 , 161,216 , 125,157 , 201,136 , 192,68 , 230,10},
				{293,842 , 221,820 , 141,815 , 85,770 , 152,724 , 235,735 , 314,745 , 391,722 , 414,657 , 372,595 , 295,595 , 212,588 , 140,557 , 194,498 , 152,430 , 72,415 , 20,363 , 78,307 , 134,254 , 214,251 , 294,250 , 248,180 , 218,106 , 282,59 , 220,10},
				{155,962 , 233,942 , 310,931 , 355,870 , 284,839 , 203,839 , 146,788 , 211,752 , 290,725 , 221,676 , 155,635 , 71,634 , 19,588 , 56,523 , 136,509 , 215,525 , 189,458 , 157,384 , 227,352 , 303,355 , 369,312 , 304,262 , 225,250 , 197,184 , 265,136}
		};
		return path;
	}
}
