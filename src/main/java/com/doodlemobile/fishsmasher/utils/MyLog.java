package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.utils.files.FishSmasherFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Help user to write log information.
 */
public class MyLog {
	/**
	 * Print a message by appointed tag.(You can use this method to filter the output on logcat)
	 * @param tag
	 * 		Appointed tag
	 * @param msg
	 * 		Message you prepare to print
	 */
	public static void log(String tag,String msg){
		Gdx.app.log(tag, msg);
	}
	/**
	 * Print an array of friendly format
	 * @param tag
	 * 		Appointed tag
	 * @param array
	 * 		the array you want to print
	 */
	public static void logArray(String tag,Object array){
		// Arrays log one element per line under the track_ tag. Any other object is logged with a
		// trailing comma.
		if(array.getClass().isArray()){
			printArr(array);
		}else{
			log(array + ",");
		}
	}
	private static void printArr(Object obj){ 
		int lenght=Array.getLength(obj); 
		for(int i=0;i!=lenght;i++){ 
			log("" + Array.get(obj,i)); 
		} 
		// Goes to standard output, not through Gdx.app.
		System.out.println();
	}
	/**
	 * Use [track_] as the log tag to print the message 
	 * @param msg
	 * 		message you want to print
	 */
	public static void log(String msg){
		Gdx.app.log("track_", msg);
	}
	/**
	 * Use class name as the log tag to print the message 
	 */
	public static void log(Class<?> clazz, String msg){
		Gdx.app.log(clazz.getName(), msg);
	}
	/**
	 * Throws ArithmeticException on purpose through integer division by zero.
	 */
	public static void crash(){
		int crash = 1/0;
	}
	
	/**
	 * Append the message to the log file, using [track_] as the tag
	 * @param msg
	 * 		message you want to write
	 */
	public static void writeLog(String msg){
		writeLog("track_", msg);
	}
	/**
	 * Append the tag and the message to the log file
	 * @param tagMsg
	 * 		a tag can show the message  
	 * @param msg
	 * 		message you want to write
	 */
	public static void writeLog(String tagMsg,String msg){
		// Every call opens the file in append mode, writes, and closes it. Failures are only
		// printed, never thrown. Bytes use the platform default charset.
		String newLine = System.getProperty("line.separator");
		File file = FileUtils.createFile(FishSmasherFiles.myLogFile);
		FileOutputStream fos;
		String str = tagMsg + newLine + msg + newLine;
		fos = null;
		try {
			fos = new FileOutputStream(file, true);
			fos.write(str.getBytes());	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();	
		} finally{
			if(fos!=null){
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();		
				}	
			}	
		}		
	}	

}
