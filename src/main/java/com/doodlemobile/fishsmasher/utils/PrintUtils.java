/*
 * Prints any value to standard output followed by a comma, or walks an array of any element type
 * and prints each element. Nested arrays are handled recursively and end their own line.
 */
package com.doodlemobile.fishsmasher.utils;

import java.lang.reflect.Array;

public class PrintUtils {
	
	public static void printObject(Object obj){
		if(obj != null && obj.getClass().isArray()){
			printArr(obj);
		}else{
			System.out.print(obj + ",");
		}
	}
	
	private static void printArr(Object obj){ 
		int lenght=Array.getLength(obj); 
		for(int i=0;i!=lenght;i++){ 
			printObject(Array.get(obj,i)); 
		} 
		System.out.println();
	}
}
