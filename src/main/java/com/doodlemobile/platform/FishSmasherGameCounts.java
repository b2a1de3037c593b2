/*
 * Thin static front for Umeng's UMGameAgent: level start, finish and fail, payments, item use,
 * bonuses and named events are forwarded, with level numbers turned into strings. The first three
 * log overloads have empty bodies and record nothing.
 */
package com.doodlemobile.platform;

import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class FishSmasherGameCounts {

	public static void log(String s){
	}
	
	public static void log(String s, Map<String, Integer> m){
	}
	
	public static void log(String outLine, String event, int level) {
	}
	
	public static void log(String eventId, String event) {
		UMGameAgent.onEvent(eventId, event);
	}
	
	/**
	 * Sends the pair as a one-entry map keyed by event, using the application instance as context;
	 * for example ("id", "level", "7") yields the map {level=7}.
	 */
	public static void log(String eventId, String event, String level) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(event, level);
		UMGameAgent.onEvent(FishSmasherApplication.getInstance(), eventId, map);
	}

	/**
	 * The level becomes the event's string value, so level 12 is sent as "12".
	 */
	public static void logLevel(String event, int level) {
		UMGameAgent.onEvent(event, String.valueOf(level));
	}
	
	public static void startLevel(int level) {
        UMGameAgent.startLevel(String.valueOf(level));
    }
	
	public static void finishLevel(int level) {
        UMGameAgent.finishLevel(String.valueOf(level));
    }
	
	public static void failLevel(int level) {
        UMGameAgent.failLevel(String.valueOf(level));
    }
	
	public static void pay(double money , double coin , int source){
		UMGameAgent.pay(money,coin,source);
	}
	
	public static void pay(double money, String item, int num, double price, int source) {
		UMGameAgent.pay(money, item, num, price, source);
	}
	
	public static void use(String item, int num, double price) {
        UMGameAgent.use(item, num, price);
    }
	
	public static void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }
	
	public static void bonus(String item, int num, double price, int source) {
        UMGameAgent.bonus(item, num, price, source);
    }
}
