/*
 * Formats the current local time as month-day hour:minute:second millisecond, followed by a
 * trailing space. Only month and day are zero-padded, so month 2, day 3, 9:05:07 and 42 ms give
 * "02-03 9:5:7 42 ".
 */
package cn.com.brinevik.mbank.util;

import java.util.Calendar;
import java.util.Date;

public final class TimestampUtil {
	
	public static synchronized String currentTimestamp(){
		Calendar cal = Calendar.getInstance();	
		cal.setTime(new Date(System.currentTimeMillis()));
		
		StringBuffer sb = new StringBuffer(20);		
		
		int month = cal.get(Calendar.MONTH) + 1;
		sb.append(month<10?("0"+month):month).append("-");
		
		int day = cal.get(Calendar.DAY_OF_MONTH);
		sb.append(day<10?("0"+day):day).append(" ");
		
		sb.append(cal.get(Calendar.HOUR_OF_DAY)+":");
		
		sb.append(cal.get(Calendar.MINUTE)+":");
		
		sb.append(cal.get(Calendar.SECOND)+" ");
		
		sb.append(cal.get(Calendar.MILLISECOND)+" ");
		
		return sb.toString();
	}
}
