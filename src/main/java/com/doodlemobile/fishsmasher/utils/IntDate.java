/*
 * Packs a calendar date into one int and converts between that form, Date objects and the current
 * time. Bits 16 to 30 hold the year, bits 8 to 11 the zero-based month taken from Calendar.MONTH,
 * and bits 0 to 4 the day of the month. intDate(Date), now and date all reuse one static
 * GregorianCalendar and overwrite its fields on each call. afterDay and DiffInDay compare times by
 * calendar day.
 */
package com.doodlemobile.fishsmasher.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class IntDate {
	public static final long OneDaySeconds = 86400;
	public static final long OneDayMillis = 1000 * OneDaySeconds;
	
	private static final int yearOffset  = 16;
	private static final int monthOffset = 8;
	private static final int dayOffset   = 0;
	
	private static final int yearMask  = 0x7fff0000;
	private static final int monthMask = 0x00000f00;
	private static final int dayMask   = 0x0000001f;
	
	public static int year(int date) {
		return (date & yearMask) >> yearOffset;
	}
	
	public static int month(int date) {
		return (date & monthMask) >> monthOffset;
	}
	
	public static int day(int date) {
		return (date & dayMask) >> dayOffset;
	}
	
	public static int intDate(int year, int month, int day) {
		return (year << yearOffset & yearMask) | (month << monthOffset & monthMask) | (day << dayOffset & dayMask);
	}
	
	/**
	 * Shared by the conversion methods. Each call sets every field it reads, so no state carries
	 * from one call to the next.
	 */
	private static Calendar cal = new GregorianCalendar();
	
	public static int intDate(Date date) {
		cal.setTime(date);
		return intDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}
	
	public static int now() {
		cal.setTimeInMillis(System.currentTimeMillis());
		return intDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));		
	}
	
	public static Date date(int date) {
		// The month is passed back unchanged because both ends use Calendar's zero-based months.
		// The result is midnight in the default time zone.
		cal.set(year(date), month(date), day(date), 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new Date(cal.getTimeInMillis());
	}
	public static boolean afterDay(long time){
	    Calendar cal1 = Calendar.getInstance();  
		cal1.setTime(new Date(time));
	   
	    int lastyear = cal1.get(Calendar.YEAR);  
	    int lastmonth = cal1.get(Calendar.MONTH);  
	    int lastday = cal1.get(Calendar.DAY_OF_MONTH); 
	    
	    cal1.setTime(new Date(System.currentTimeMillis()));
	    int curyear = cal1.get(Calendar.YEAR);
	    int curmonth = cal1.get(Calendar.MONTH);
	    int curday = cal1.get(Calendar.DAY_OF_MONTH);
	    
		// True when the stored millisecond time falls on an earlier local calendar day than now,
		// even if it is only minutes earlier across midnight.
		if(lastyear < curyear || ((lastyear == curyear) && (lastmonth < curmonth)) ||
				((lastyear == curyear) && (lastmonth == curmonth) && (lastday < curday))){
			return true;
		}
		return false;
	}
	public static int DiffInDay(long laterDay, long formerDay){
		// Both arguments are in seconds. Each is cut to whole days since the epoch before
		// subtracting, so 172800 and 86399 give 2 - 0 = 2.
		return (int)(laterDay / OneDaySeconds - formerDay / OneDaySeconds);
	}
}
