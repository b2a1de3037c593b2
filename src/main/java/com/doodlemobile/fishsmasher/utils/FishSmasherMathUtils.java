/*
 * Picks values at random from weighted tables, and formats numbers as text for display.
 * randomlySelect reads odds as ascending cumulative bounds, with one more entry than src. It draws
 * a float in [0, 1], finds the bounds around it with getFloorIndex and getCellIndex, and returns
 * the src entry for that slot. In the guide stage, getRandomFloat reseeds the shared libGDX
 * generator before each draw, so the guide sequence can be replayed. The other helpers are pure
 * functions: bit-packing a fish role with a flag, comma grouping, halving counts, and short B/M/k
 * currency strings.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.math.MathUtils;

public class FishSmasherMathUtils {
	private static int[] src = {1, 2, 3, 4, 5};
	/**
	 * Tally filled by test. It is indexed by value minus one, so test only works with src values
	 * from 1 to 5.
	 */
	private static int[] counts = new int[5];
	private static boolean inGuideStage = false;
	/**
	 * Evolving seed used only while inGuideStage is true; it is advanced on every guide-stage
	 * draw.
	 */
	private static int seed = 1;
	
	/**
	 * Makes 900000 draws and adds them to counts, which is never cleared, so runs accumulate.
	 */
	public static void test(int[] src, float[] odds){
		for(int i = 0; i != 900000; i++){
			int random = randomlySelect(src,odds);
			counts[random-1]++;
		}
	}

	public static void setInGuideStage(boolean inGuideStage) {
		// Turning the guide stage on resets the seed, so each guide run replays the same draws
		// from the start.
		if(inGuideStage)
			seed = 1;
		FishSmasherMathUtils.inGuideStage = inGuideStage;
	}
	
	/** 按照odds的概率在src里面随机抽取一个值，注意：odds.len() == src.len() + 1 
	 * 返回抽取到的值，在src中对应位置
	 */
	
	public static int randomlySelect(int[] src, float[] odds){
		float data = getRandomFloat();
		
		// Floor is the last bound at or below data, and cell is the first bound above it. When
		// cell is one past floor, data lies in slot floor. Any other pairing falls back to slot 0.
		int floorIndex = getFloorIndex(odds, data);
		int cellIndex = getCellIndex(odds, data);
		
		int index = 0;
		// Example: with odds {0, 0.2, 0.5, 1}, data 0.3 gives floor 1 and cell 2, so this returns
		// src[1]. Data 1.0 gives floor 3 and cell 3, which the clamp below turns into 2.
		if(floorIndex != -1 && cellIndex != -1){
			if(cellIndex == floorIndex || cellIndex - floorIndex == 1){
				index = floorIndex;
			}
		}
		
		// Slot indices run from 0 to odds.length - 2, one per src entry. Data equal to the top
		// bound therefore maps to the last src entry.
		if(index >= (odds.length - 2)){
			index = odds.length - 2;
		}else if(index < 0){
			index = 0;
		}
		return src[index];
	}
	/**
	 * Same selection, but only the first availableLen entries of odds serve as bounds, so fewer
	 * src entries can be drawn.
	 */
	public static int randomlySelect(int[] src, float[] odds, int availableLen){
		float data = getRandomFloat();
		
		int floorIndex = getFloorIndex(odds, availableLen, data);
		int cellIndex = getCellIndex(odds, availableLen, data);
		
		int index = 0;
		if(floorIndex != -1 && cellIndex != -1){
			if(cellIndex == floorIndex || cellIndex - floorIndex == 1){
				index = floorIndex;
			}
		}
		
		if(index >= (availableLen - 2)){
			index = availableLen - 2;
		}else if(index < 0){
			index = 0;
		}
		return src[index];
	}
	/**
	 * MathUtils.random(0, 1) yields values from 0 up to 1. The loop repeats only if data is not at
	 * most 1.
	 */
	private static float getRandomFloat(){
		float data = 0;
		do{
			// In the guide stage each draw reseeds from the last seed, so the sequence depends
			// only on the draw count since setInGuideStage(true). The + 1 keeps the wrapping
			// product from reaching 0, where every later draw would be the same.
			if(inGuideStage){
				seed = seed * 100 + 1;
				MathUtils.random.setSeed(seed);
			}
			data = MathUtils.random(0.0f, 1.0f);
		}while(!(data <= 1.0f));
		return data;
	}
	/**
	 * Returns the first index whose bound exceeds data. If there is none, it returns the last
	 * index when data is exactly 1, and -1 otherwise.
	 */
	private static int getCellIndex(float[] src, float data){
		for(int i = 0; i != src.length; i++){
			if(data < src[i]){
				return i;
			}
		}
		if(data == 1.0f)
			return src.length - 1;
		return -1;
	}
	private static int getCellIndex(float[] src,int availableLen, float data){
		for(int i = 0; i != availableLen; i++){
			if(data < src[i]){
				return i;
			}
		}
		if(data == 1.0f)
			return src.length - 1;
		return -1;
	}
	/**
	 * Scans from the top for the last bound at or below data. It returns 0 when data is below
	 * every bound, and -1 only for an empty array.
	 */
	private static int getFloorIndex(float[] src, float data){
		if(src.length > 0){
			for(int i = src.length - 1; i >= 0; i--){
				if(data >= src[i]){
					return i;
				}
			}
			return 0;
		}
		return -1;
	}
	private static int getFloorIndex(float[] src,int availableLen, float data){
		if(src.length > 0){
			for(int i = availableLen - 1; i >= 0; i--){
				if(data >= src[i]){
					return i;
				}
			}
			return 0;
		}
		return -1;
	}
	/**
	 * Puts the flag at bit 16 above the role. getComponentFishRole keeps only the low 8 bits, so a
	 * role round-trips only if it is between 0 and 255.
	 */
	public static int packComponentFish(boolean largeProbability, int fishRole){
		return ((largeProbability ? 1 : 0) << 16) | fishRole;
	}
	public static int getComponentFishRole(int data){
		return data & (0xff);
	}
	public static boolean getComponentFishIsLargeProbability(int data){
		return (data >> 16) > 0;
	}
	/**
	 * Commas are inserted into the reversed digits, and each insertion shifts later positions by
	 * one. Example: 1234567 reverses to 7654321, gets commas at 3 and 7 to become 765,432,1, and
	 * reverses to 1,234,567.
	 */
	public static String castInt2Str(int Data){
		StringBuilder str = new StringBuilder("" + Data);
		str.reverse();
		int n1 = (str.length() - 1) / 3;
		int insertIndex = 0;
		int interval = 3;
		while(n1 > 0){
			insertIndex += interval;
			str.insert(insertIndex, ',');
			interval++;
			n1--;
		}
		return str.reverse().toString();
	}
	/**
	 * Counts halvings until the value reaches 0, which gives its bit length. For example, 8 gives
	 * 4 and 0 gives 0.
	 */
	public static int log2(int number){
		number = Math.abs(number);
		int n = 0;
		while(number > 0){
			number /= 2;
			n++;
		}
		return n;
	}
	/**
	 * Moves number1 halfway toward number2 until they differ by at most 1, and counts the steps.
	 * For example, 0 and 8 go 4, 6, 7 and return 3.
	 */
	public static int middlelog2(int number1, int number2){
		number1 = Math.abs(number1);
		
		number2 = Math.abs(number2);
		
		int n = 0;
		while(Math.abs(number2 - number1) > 1){
			int middle = number1 + (number2 - number1) / 2;
			number1 = middle;
			n++;
		}
		return n;
	}
	/**
	 * Keeps at most one decimal digit, truncated. For example, 1500000000 gives 1.5B and 12345678
	 * gives 12.3M. Values of zero or less give 0.
	 */
	public static String currencyStr(int number){
		if(number <= 0)return "0";
		int billion = 1000000000;
		int million = 1000000;
		if(number >= billion){
			// billion * 100 and billion * 10 exceed int, so they are computed as long
			int hundreds = (int)(number / (billion * 100L));
			int tens = (int)((number - hundreds * 100L * billion) / (billion * 10L));
			int units = (int)((number - hundreds * 100L * billion - tens * 10L * billion) / billion);
			int decimal = (int)((number - hundreds * 100L * billion - tens * 10L * billion - (long)units * billion) / (billion / 10));
			StringBuffer sb = new StringBuffer();
			if(hundreds != 0){
				sb.append(hundreds);
			}
			if(tens != 0){
				sb.append(tens);
			}
			if(units != 0){
				sb.append(units);
			}
			
			if(decimal != 0){
				sb.append(".");
				sb.append(decimal);
			}

			sb.append("B");
			return sb.toString();
		}else if(number >= million){
			int hundreds = number / (million * 100);
			int tens = (number - hundreds * million * 100) / (million * 10);
			int units = (number - hundreds * million * 100 - tens * million * 10) / million;
			int decimal = (number - hundreds * million * 100 - tens * million * 10 - units * million) / (million / 10);
			StringBuffer sb = new StringBuffer();
			if(hundreds != 0){
				sb.append(hundreds);
			}
			// Tens and units are appended once a higher digit exists, so 105000000 keeps its zero
			// and prints 105M.
			if(hundreds != 0 || tens != 0){
				sb.append(tens);
			}
			if(hundreds != 0 || tens != 0 || units != 0){
				sb.append(units);
			}
			if(decimal != 0){
				sb.append(".");
				sb.append(decimal);
			}
			
			sb.append("M");
			return sb.toString();
		}else if(number >= 100000){
			return number + "";
		}else{
			return "" + number;
		}
	}
	/**
	 * Same as currencyStr, except that values from 10000 to 999999 become truncated thousands with
	 * a k suffix.
	 */
	public static String currencyBonusStr(int number){
		if(number <= 0)return "0";
		int billion = 1000000000;
		int million = 1000000;
		if(number >= billion){
			// billion * 100 and billion * 10 exceed int, so they are computed as long
			int hundreds = (int)(number / (billion * 100L));
			int tens = (int)((number - hundreds * 100L * billion) / (billion * 10L));
			int units = (int)((number - hundreds * 100L * billion - tens * 10L * billion) / billion);
			int decimal = (int)((number - hundreds * 100L * billion - tens * 10L * billion - (long)units * billion) / (billion / 10));
			StringBuffer sb = new StringBuffer();
			if(hundreds != 0){
				sb.append(hundreds);
			}
			if(tens != 0){
				sb.append(tens);
			}
			if(units != 0){
				sb.append(units);
			}
			if(decimal != 0){
				sb.append(".");
				sb.append(decimal);
			}

			sb.append("B");
			return sb.toString();
		}else if(number >= million){
			int hundreds = number / (million * 100);
			int tens = (number - hundreds * million * 100) / (million * 10);
			int units = (number - hundreds * million * 100 - tens * million * 10) / million;
			int decimal = (number - hundreds * million * 100 - tens * million * 10 - units * million) / (million / 10);
			StringBuffer sb = new StringBuffer();
			if(hundreds != 0){
				sb.append(hundreds);
			}
			if(hundreds != 0 || tens != 0){
				sb.append(tens);
			}
			if(hundreds != 0 || tens != 0 || units != 0){
				sb.append(units);
			}
			if(decimal != 0){
				sb.append(".");
				sb.append(decimal);
			}
			
			sb.append("M");
			return sb.toString();
		}else  if(number >= 10000){
			// Example: 25999 divided by 1000 is 25, which gives 25k.
			int number1 = number / (int)Math.pow(10, 3);
			return "" + number1 + "k";
		}else{
			return "" + number;
		}
	}
}
