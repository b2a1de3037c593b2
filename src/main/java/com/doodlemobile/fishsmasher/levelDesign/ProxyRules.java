/*
 * Reads level data for the editor from a JSON file, using a static cache. currentLevel picks the
 * file, and currentLevelData holds the parsed object. Every public getter first calls
 * loadFileData, which reads and parses the file only while the cache is null. So all getters
 * answer from the same level until reset clears the cache and loads the level it is given. Array
 * values are stored as JSON strings and parsed again on each call.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.utils.FileUtils;
import com.doodlemobile.fishsmasher.utils.LevelFileData;

public class ProxyRules {
    private static int currentLevel;
    private static JSONObject currentLevelData;

    /**
     * Returns the cell grid as an 8 x 9 byte array. It is built from the flat "cell" list of the
     * cached level, and each int is narrowed to a byte.
     */
    public static byte[][] getCell(int level) {
        loadFileData();
        byte [][] result = new byte[8][9];
        int[] inputArr = getIntArrFromJSON("cell", currentLevelData);
        int[][] tmp = parseIntArrFromOneDimension(inputArr);
        for (int i=0; i!=8; i++) {
            for (int j=0; j!=9; j++) {
                result[i][j] = (byte)tmp[i][j];
            }
        }
        return result;
    }

    public static int[][] getPredefineFishs(int level) {
        loadFileData();
        int[][] result;
        int[] inputArr = getIntArrFromJSON("fish", currentLevelData);
        result = parseIntArrFromOneDimension(inputArr);
        return result;
    }

    private static String getLevelFileName(int level) {
        return LevelFileData.FILE_DIRECTORY + level;
    }

    /**
     * The cache is cleared before the level number changes, so the following loadFileData reads
     * the new level's file.
     */
    public static void reset(int level) {
        currentLevelData = null;
        currentLevel = level;
        loadFileData();
    }

    public static int[] getTargetRoles(){
        loadFileData();
        return getIntArrFromJSON("target",currentLevelData);
    }

    public static int[] getTargetsNum(){
        loadFileData();
        return getIntArrFromJSON("targetNum",currentLevelData);
    }

    public static int getMoves(){
        loadFileData();
        int moves = currentLevelData.getIntValue("move");
        return moves;
    }

    public static float[] getScore(){
        loadFileData();
        return getFloatArrFromJSON("score",currentLevelData);
    }

    public static int[] getComponent(){
        loadFileData();
        return getIntArrFromJSON("component",currentLevelData);
    }

    public static boolean isFishPredefined(){
        loadFileData();
        return getBooleanFromJSON("predefined",currentLevelData);
    }

    /**
     * Runs only while the cache is null. Later calls return at once, even if the file on disk has
     * changed.
     */
    private static void loadFileData() {
        if (null == currentLevelData) {
            String fileName = getLevelFileName(currentLevel);
            String fileData = FileUtils.readFile(Gdx.files.internal(fileName));
            currentLevelData = JSONObject.parseObject(fileData);
        }
    }

    /**
     * The value under the key is a JSON array stored as text, as written by
     * ParameterPanel.putIntArr, so it is read as a string and parsed again.
     */
    private static int[] getIntArrFromJSON(String key,JSONObject jsonObject){
        JSONArray arr = JSONArray.parseArray(jsonObject.getString(key));
        int[] result = new int[arr.size()];
        for (int i = 0; i != result.length; i++) {
            result[i] = arr.getIntValue(i);
        }
        return result;
    }

    private static float[] getFloatArrFromJSON(String key,JSONObject jsonObject){
        JSONArray arr = JSONArray.parseArray(jsonObject.getString(key));
        float[] result = new float[arr.size()];
        for (int i = 0; i != result.length; i++) {
            result[i] = arr.getFloatValue(i);
        }
        return result;
    }


    private static boolean getBooleanFromJSON(String key,JSONObject jsonObject){
        boolean result = jsonObject.getBooleanValue(key);
        return result;
    }


    // converts a flat array of 8 * 9 values into an 8x9 grid
    private static int[][] parseIntArrFromOneDimension(int[] arr){
        int[][] result = new int[8][9];
        for (int i=0; i!=8; i++) {
            for (int j=0; j!=9; j++) {
                // Row-major layout with 9 values per row. For example, row 2, column 3 reads index
                // 2*9+3 = 21. The input needs at least 72 values.
                result[i][j] = arr[i*9+j];
            }
        }
        return result;
    }
}
