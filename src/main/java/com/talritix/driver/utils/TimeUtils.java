/*
 * Static helpers that convert between date strings, Unix seconds and display text, each building
 * its own SimpleDateFormat in the default time zone and locale. Parse failures are absorbed rather
 * than thrown. Depending on the method, the result is then -1, 0, the current time or the
 * unchanged input, so callers must know which fallback applies.
 */
package com.talritix.driver.utils;

import android.text.format.Time;

import com.talritix.driver.log.LogUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	public static long MILLIS_PER_MINUTE = 60 * 1000;
	public static long MILLIS_PER_DAY    = 24 * 60 * MILLIS_PER_MINUTE;
	public static long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;
	public static long MILLIS_PER_THIRTY_DAYS = 30 * MILLIS_PER_DAY;

	/**
	 * Returns Unix seconds, or -1 for any exception raised while parsing.
	 */
	public static long parseTimestamp(String input, String pattern) {

		long ret = -1;
		try {
			DateFormat format = new SimpleDateFormat(pattern);
			ret = format.parse(input).getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads input as yyyy-MM-dd HH:mm:ss and rewrites it in format2; on a ParseException the input
	 * comes back unchanged.
	 */
	public static String reformatDateTime(String input, String format2) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format3 = new SimpleDateFormat(format2);
		try {
			input = format3.format(format1.parse(input));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return input;
	}

	/**
	 * Unlike parseTimestamp this falls back to 0, and a null pattern means yyyy-MM-dd HH:mm:ss.
	 */
	public static long parseTimestampOrZero(String input, String pattern) {
		DateFormat format;
		long ret = 0;
		try {
			if (pattern == null)
				pattern = "yyyy-MM-dd HH:mm:ss";
			format = new SimpleDateFormat(pattern);
			ret = format.parse(input).getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 格式化Unix时间戳
	 * @param unix_sec Unix时间戳 单位秒
	 * @param format 时间格式 默认为yyyy-MM-dd HH:mm
	 */
	public static String formatUnixTime(String unix_sec, String format) {
		String result = "";
		if (unix_sec != null && (!unix_sec.isEmpty()) && (!unix_sec.equals("null"))) {
			if (format == null || format.isEmpty()) {
				format = "yyyy-MM-dd HH:mm";
			}

			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Appending 000 to the seconds string turns it into milliseconds, so 1500000000
			// becomes 1500000000000. A null, empty or literal null value gives an empty result.
			LogUtils.debug("volley", sdf.format(new Date(Long.valueOf(unix_sec + "000"))));
			result = sdf.format(new Date(Long.valueOf(unix_sec + "000")));
		}
		return result;
	}

	public static long parseDateTimeSeconds(String input) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Starts as now, so unparseable input yields the current time in seconds.
		Date date = new Date();
		try {
			date = format.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() / 1000;
	}

	public static long parseMinuteTimeSeconds(String input) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		try {
			date = format.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime() / 1000;
	}

	public static String formatYearMonth(long seconds){
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(seconds * 1000);
		int year = ca.get(Calendar.YEAR);//获取年份
		int month = ca.get(Calendar.MONTH);//获取月份
		// Calendar months count from 0, hence the +1: month 0 prints as 1月.
		return (year) + "年" + (month + 1) + "月";
	}

	public static String formatDateTime(long seconds){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(seconds * 1000);
	}

	public static String getTodayDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	public static String daysSince(String date){
		Long millis = TimeUtils.parseDateTimeSeconds(date);

		Time time = new Time();
		time.setToNow();
		Long now = System.currentTimeMillis() / 1000;
		Long delta = now - millis;
		// Counts whole days only beyond one full day: a delta of 200000 s gives 2, while up to
		// 86400 s, or a future date, gives 0.
		if (delta > 24 * 60 * 60) {
			return "" + delta / (24 * 60 * 60);
		} else {
			return "0";
		}
	}

	/** 将日期描述成（今天，昨天，前天，其他返回原字符串） */
	public static String describeRelativeDay(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = format.format(new Date());
		// Only the first 10 characters are used, so input must be at least that long. Both sides
		// parse to midnight, so the gap is a whole number of days: 172800 s gives 2 and 前天. Any
		// other gap, a future date included, returns the full input.
		String datePart = date.substring(0, 10);
		/* 当前时间转换成秒 */
		long currentTimeStampSecond = parseTimestampOrZero(currentTime, "yyyy-MM-dd");
		/* 传入时间转换成秒 */
		long dateTime = parseTimestampOrZero(datePart, "yyyy-MM-dd");
		long lastTime = currentTimeStampSecond - dateTime;
		/* 相差的天数 */
		long last_day = lastTime / 86400;
		if (0 == last_day) {
			return "今天";
		}
		else if(1 == last_day)
			return "昨天";
		else if(2 == last_day)
			return "前天";
		else {
			return date;
		}
	}

	public static String toShortDateTime(String date) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
		try {
			// Keeps month, day, hour and minute and drops the year; input not in yyyy-MM-dd HH:mm
			// comes back as is.
			date = format2.format(format1.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 按 format1 解析日期并以 format2 格式输出，解析失败时返回原字符串
	 */
	public static String reformatDate(String date, String format1, String format2) {
		SimpleDateFormat oldFormat = new SimpleDateFormat(format1);
		SimpleDateFormat newFormat = new SimpleDateFormat(format2);
		try {
			date = newFormat.format(oldFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 判断两个日期之间相差是否不大于 91 天
	 * @param start 	起始时间
	 * @param end 		结束时间
	 */
	public static boolean isWithinNinetyOneDays(String start, String end) {
		long startSeconds = parseDateTimeSeconds(start);
		long endSeconds = parseDateTimeSeconds(end);
		// 91 days is 7862400 seconds; an end before the start also counts as within range.
		return (endSeconds - startSeconds - (91*24*60*60)) <= 0;
	}

	/**
	 * 判断第一个日期 是否比第二个日期 靠前
	 * @param start 	起始时间
	 * @param end 		结束时间
	 */
	public static boolean isAfter(String start, String end) {
		long startSeconds = parseDateTimeSeconds(start);
		long endSeconds = parseDateTimeSeconds(end);
		// True only when end is strictly later than start; equal times give false.
		return endSeconds - startSeconds > 0;
	}
}
