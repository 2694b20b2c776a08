/*
 * Converts between date strings, Date objects and millisecond values in fixed display patterns.
 * The string helpers run through parse, which tries several patterns in turn, and then print its
 * result with one of the static formatters, some swapping AM/PM letters for Chinese afterwards.
 * Each static formatter keeps whatever zone was last set on it, so a helper that formats without
 * setting one, such as isToday, depends on which helpers ran before.
 */
package com.ixtetix.loanpro.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Most helpers force GMT+08:00 and return null on failure instead of throwing. The shared
 * formatters are static; a pattern other than their own gets a formatter of its own.
 */
public class DateUtil {

	/**
	 * Each formatter starts in the device's default zone. A method sets GMT+08:00 on it just
	 * before use, and that setting stays for later callers.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat sdfCountDate = new SimpleDateFormat("HH时mm分ss秒");
	private static SimpleDateFormat sdfCountDate2 = new SimpleDateFormat("dd天HH时mm分");
	private static SimpleDateFormat sdfCountDate3 = new SimpleDateFormat("MM月dd日(E) HH:mm a", Locale.CHINA);
	private static SimpleDateFormat sdfCountDate4 = new SimpleDateFormat("yyyy-MM-dd,HH:mm");
	private static SimpleDateFormat sdfCountDate5 = new SimpleDateFormat("MM-dd,HH:mm");
	private static SimpleDateFormat sdfCountDate6 = new SimpleDateFormat("MM月dd日 HH:mm E");
	private static SimpleDateFormat sdfCountDate7 = new SimpleDateFormat("MM-dd, HH:mm a");
	public static SimpleDateFormat sdfCountDate9 = new SimpleDateFormat("MM月dd日HH时");
	private static SimpleDateFormat sdfCountDate8 = new SimpleDateFormat("yyyy-MM-dd, HH:mm a (E)",Locale.CHINA);
	private static SimpleDateFormat sdfCountDate10 = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * SimpleDateFormat.format(Object) takes a Date or a Number of milliseconds, so format(0L)
	 * gives "1970-01-01 08:00:00". Any other type throws, and the result is null.
	 */
	public static String format(Object value) {
		String s = null;
		try {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdf.format(value);
		} catch (Exception e) {
		}
		return s;
	}

	public static String formatDate(Object value) {
		String s = null;
		try {
			sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdfDate.format(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Patterns are tried in order. "2015-07-07" fails both date-time attempts and "HH:mm:ss", then
	 * reads as midnight GMT+08:00 on that day, while "12:30:00" becomes 12:30 on 1970-01-01. A
	 * null value makes every attempt throw, so null comes back.
	 */
	public static Date parse(String value) {
		Date date = null;
		try {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			date = sdf.parse(value);
		} catch (Exception e) {
			try {
				// The fallbacks use formatters of their own, so the shared sdf keeps its pattern.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				date = sdf.parse(value.toString());
			} catch (Exception e1) {
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
					date = sdf.parse(value.toString());
				} catch (Exception e2) {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
						date = sdf.parse(value.toString());
					} catch (Exception e11) {
						e11.printStackTrace();
					}
				}
			}
		}
		return date;
	}

	/**
	 * 统一的日期格式
	 * 
	 * @param value
	 * @return
	 */
	public static String formatUnity(Object value) {
		String s = null;
		try {
			// Unlike format, this uses the device's zone and locale, so the same Date can print
			// differently on another device.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			s = sdf.format(value);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 统一的解析日期格式
	 * 
	 * @param value
	 * @return
	 */
	public static Date parseUnify(String value) {
		Date date = null;
		try {
			// A full date-time is read in the device's zone, but the date-only fallback is read in
			// GMT+08:00, so "2015-07-07" means midnight in that zone wherever the device is.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			date = sdf.parse(value);
		} catch (Exception e) {
			try {
				SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				sdfNew.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
				date = sdfNew.parse(value.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return date;
	}

	public static String getFavoriteDate(String date) {
		String s = null;
		try {
			// Read in GMT+08:00, the zone it is printed in.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			Date dateTemp = sdf.parse(date);
			sdfCountDate3.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// sdfCountDate3 prints Chinese day names and AM/PM markers, so the replacement of P, A
			// and M finds nothing to change there.
			s = sdfCountDate3.format(dateTemp).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getDate6(String date) {
		String s = null;
		try {
			// The input must start with "yyyy-MM-dd HH:mm", and trailing text such as seconds is
			// ignored; "2015-07-07 10:00" prints as "07月07日 10:00" followed by the weekday in the
			// default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			Date dateTemp = sdf.parse(date);
			sdfCountDate6.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdfCountDate6.format(dateTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getFavoriteDate2(String date) {
		String s = null;
		try {
			// Going through parse accepts every shape parse knows. When parse returns null,
			// formatting throws and the result is null. For example, "2015-07-07 10:30:00" prints
			// as "2015-07-07,10:30".
			Date dateTemp = parse(date);
			sdfCountDate4.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdfCountDate4.format(dateTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getFavoriteDate3(String date) {
		String s = null;
		try {
			Date dateTemp = parse(date);
			sdfCountDate5.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// This output holds only digits, '-', ',' and ':', so the AM/PM replacement leaves it
			// unchanged, as it does in getFavoriteDateComment.
			s = sdfCountDate5.format(dateTemp).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getFavoriteDateComment(String date) {
		String s = null;
		try {
			Date dateTemp = parse(date);
			sdfCountDate10.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdfCountDate10.format(dateTemp).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static boolean isToday(String value) {
		Date today = Calendar.getInstance().getTime();
		String one = sdfDate.format(today);
		// Compares only the yyyy-MM-dd text of now and of the parsed value. An unparseable value
		// makes parse return null, and formatting null throws out of this method.
		return one.equals(sdfDate.format(parse(value)));
	}

	public static String formatTime(String value, int dateOrtime) {
		String s = null;
		try {
			sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// A flag of 1 selects the date, e.g. "2015-07-07", and any other number selects
			// "HH:mm", e.g. "10:30". Only sdfTime gets GMT+08:00 here.
			s = dateOrtime == 1 ? sdfDate.format(parse(value)) : sdfTime.format(parse(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String formatTimeHomeTime(String value) {
		String s = null;
		try {
			sdfCountDate9.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			s = sdfCountDate9.format(parse(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getTimeInMillisString(long sstime) {
		Date date = new Date(sstime);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时");
		return sdf.format(date);
	}

	public static String getFavoriteDate7(String date) {
		String s = null;
		try {
			Date dateTemp = parse(date);
			sdfCountDate7.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
			// The "a" marker prints in the default locale. With English markers, "PM" becomes "下M"
			// after the first replace and "下午" after the last.
			s = sdfCountDate7.format(dateTemp).replace("P", "下").replace("A", "上").replace("M", "午");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getFavoriteDate8(String date) {
		// Replaces every P, A and M in the input, not only AM/PM markers, so "10:00 PM" becomes
		// "10:00 下午".
		return date.replace("P", "下").replace("A", "上").replace("M", "午");
	}
	
	/**
	 * 2015-07-07 周二-> 2015-07-07 星期二
	 * @param date
	 * @return
	 */
	public static String getTableDate(Date date){
		SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd E");
		return smp.format(date).replace("周", "星期");
	}
	
	/**
	 * 毫秒数转日期字符串
	 * @param currentTime
	 * @return
	 */
	public static String longToString(long currentTime) {
		Date date = longToDate(currentTime);
		// Goes through formatDate, so 0 ms gives "1970-01-01" in GMT+08:00.
		String strTime = formatDate(date);
		return strTime;
	}

	public static Date longToDate(long currentTime) {
		Date date = new Date(currentTime);
		return date;
	}

}
