/*
 * Computes the first and last day of calendar periods relative to the current time and returns
 * each as a yyyy-MM-dd string. getRangeStart and getRangeEnd take a Chinese period label and
 * dispatch to matching start and end methods. Month, quarter, half-year and year bounds depend on
 * a startDay argument and on the global BaseApplication.monthStartDayType flag. Quarter, half-year
 * and year bounds are all computed by formatPeriodStart and formatPeriodEnd. Most methods build a
 * fresh Calendar from the current time, but getPreviousDay reuses one shared static calendar.
 */
package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 {

	/**
	 * Shared formatter for most methods; the month methods and formatToday build their own
	 * SimpleDateFormat instead.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * getPreviousWeekStart and getPreviousWeekEnd reset this to 0 and then decrement it to select
	 * the previous week.
	 */
	private static int weekOffset;

	/**
	 * Only getPreviousDay uses this calendar, and each call overwrites the time left by the
	 * previous call.
	 */
	private static Calendar calendar = new GregorianCalendar();

	public static boolean isLeapYear(int year) {
		// Gregorian rule: a year is leap if divisible by 4 and not by 100, or divisible by 400. So
		// 1900 gives false, and 2000 and 2024 give true.
		return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
	}

	public static String getThisWeekEnd(){
		weekOffset = 0;

		int offset =getWeekStartOffset();
		GregorianCalendar gc = new GregorianCalendar();
		// Adding 6 days to this week's Monday gives its Sunday. On a Wednesday the offset is -2,
		// so the add is +4.
		gc.add(GregorianCalendar.DAY_OF_MONTH, offset + 6);
		Date date = gc.getTime();
		return dateFormat.format(date);
	}

	public static String getThisYearEnd(int startDay){
		Calendar dateAndTime = Calendar.getInstance();
		int month = 12;
		// Month 12 goes through the fourth-quarter branch, so the year ends where the last quarter
		// ends, under the same startDay rules.
		return formatPeriodEnd(dateAndTime, dateAndTime.get(Calendar.YEAR) ,month,startDay);
	}

	public static String getThisYearStart(int startDay){
		Calendar dateAndTime = Calendar.getInstance();
		int month = 1;
		// Month 1 takes the first-quarter branch. With type "2" and startDay above 1, the year
		// then starts in December of the previous year.
		return formatPeriodStart(dateAndTime, dateAndTime.get(Calendar.YEAR), month,startDay);
	}

	public static Date getPreviousDay(Date date) {
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Day 0 is normalised by the lenient calendar, so on the 1st of March the result is the
		// last day of February.
		calendar.set(Calendar.DAY_OF_MONTH, day - 1);
		return calendar.getTime();
	}

	public static String getThisMonthEnd(int startDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dateAndTime = Calendar.getInstance();
		int day_of_month = dateAndTime.get(Calendar.DAY_OF_MONTH);
		// A startDay above 1 makes months run from startDay to startDay-1 of the next month. Take
		// startDay 26: on the 10th the end is the 25th of this month under type "2", otherwise the
		// 25th of next month. On the 28th both results move one month later.
		if (startDay > 1) {
			if (day_of_month >= startDay) {
				dateAndTime.add(Calendar.MONTH, 1);
			}
			if ("2".equals(BaseApplication.monthStartDayType)) {
				dateAndTime.set(
						Calendar.DAY_OF_MONTH,startDay-1);
			} else {
				dateAndTime.add(Calendar.MONTH, 1);
				if (startDay == 1) {
					dateAndTime.set(
							Calendar.DAY_OF_MONTH, 1);
					dateAndTime.add(Calendar.DAY_OF_MONTH, -1);
				} else {
					dateAndTime.set(
							Calendar.DAY_OF_MONTH,startDay-1);
				}
			}
		} else {
			// Plain calendar month: going to the first day, forward one month, then back one day
			// gives the last day, e.g. 29 for February in a leap year.
			dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
			dateAndTime.add(Calendar.MONTH, 1);
			dateAndTime.add(Calendar.DAY_OF_MONTH, -1);
		}
		return sdf.format(dateAndTime.getTime());
	}

	public static String getRangeEnd(String dateType) {
		// startDay 0 selects the plain calendar-month and calendar-quarter branches everywhere.
		return getRangeEnd(dateType,0);
	}

	public static String getRangeEnd(String dateType,int startDay) {
		// Labels map to today (本天 or 今天), yesterday, this or last week, month, quarter and year,
		// and the first (上半年) or second (下半年) half of the year. Any other label, null included,
		// returns an empty string.
		if ("本天".equals(dateType) || "今天".equals(dateType)) {
			return formatToday("yyyy-MM-dd");
		} else if ("昨天".equals(dateType)) {
			return dateFormat.format(getPreviousDay(new Date()));
		} else if ("本周".equals(dateType)) {
			return getThisWeekEnd();
		} else if ("上周".equals(dateType)) {
			return getPreviousWeekEnd();
		} else if ("本月".equals(dateType)) {
			return getThisMonthEnd(startDay);
		} else if ("上月".equals(dateType)) {
			return getPreviousMonthEnd(startDay);
		} else if ("本季度".equals(dateType)) {
			return getThisQuarterEnd(startDay);
		} else if ("上季度".equals(dateType)) {
			return getPreviousQuarterEnd(startDay);
		} else if ("本年".equals(dateType)) {
			return getThisYearEnd(startDay);
		} else if ("上年".equals(dateType)) {
			// 过去一年
			return getPreviousYearEnd(startDay);
		}else if ("上半年".equals(dateType)) {
			Calendar dateAndTime = Calendar.getInstance();
			int month = 6;
			// Month 6 takes the second-quarter branch, so the first half ends where the second
			// quarter ends.
			return  formatPeriodEnd(dateAndTime, dateAndTime.get(Calendar.YEAR) ,month,startDay);
		}else if ("下半年".equals(dateType)) {
			Calendar dateAndTime = Calendar.getInstance();
			int month = 12;
			return  formatPeriodEnd(dateAndTime, dateAndTime.get(Calendar.YEAR) ,month,startDay);
		}
		return "";
	}

	public static String getThisMonthStart(int startDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dateAndTime = Calendar.getInstance();
		int day_of_month = dateAndTime.get(Calendar.DAY_OF_MONTH);
		// Take startDay 26: on the 10th the start is the 26th of this month, or of the previous
		// month under type "2". On the 28th the month is advanced first, giving the 26th of next
		// month, or of this month under type "2".
		if (startDay > 1) {
			if (day_of_month >= startDay) {
				dateAndTime.add(Calendar.MONTH, 1);
			}
			dateAndTime.set(Calendar.DAY_OF_MONTH,
					startDay);
			if ("2".equals(BaseApplication.monthStartDayType)) {
				dateAndTime.add(
						Calendar.MONTH, -1);
			}
		} else {
			dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
		}
		return sdf.format(dateAndTime.getTime());
	}

	public static int getDaysInMonth(int year, int month) {
		int days = 0;
		// month is 1-based here, unlike Calendar.MONTH. A value outside 1..12 returns 0.
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
				|| month == 10 || month == 12) {
			days = 31;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			days = 30;
		} else if (month == 2) {
			if (isLeapYear(year)) {
				days = 29;
			} else {
				days = 28;
			}
		}
		return days;
	}

	public static String getThisWeekStart(){
		weekOffset = 0;

		int offset =getWeekStartOffset();
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(GregorianCalendar.DAY_OF_MONTH, offset);
		Date date = gc.getTime();
		return dateFormat.format(date);
	}

	public static int getWeekStartOffset() {
		Calendar c = Calendar.getInstance();
		// 今天星期 (Sunday is 1, Monday is 2 , ……Saturday is 7)
		int today = c.get(Calendar.DAY_OF_WEEK) - 1;
		// today is now 0 for Sunday and 1 for Monday. The result is the step back to this week's
		// Monday: Wednesday (3) gives -2, and Sunday gives -6.
		if (today == 1) {
			return 0;
		} else if (today == 0) {
			return -6;
		} else {
			return 1 - today;
		}

	}

	public static String formatToday(String format){
		Date d = new Date();
		// format must be a valid SimpleDateFormat pattern; an invalid one makes the constructor
		// throw IllegalArgumentException.
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(d);
	}

	public static String getPreviousQuarterEnd(int startDay) {
		Calendar dateAndTime = new GregorianCalendar();
		int month = dateAndTime.get(Calendar.MONTH) + 1;
		int year = dateAndTime.get(Calendar.YEAR);
		// Stepping back three months lands in the previous quarter. In January to March it wraps
		// into the prior year, e.g. month 2 becomes 11 and the year drops by one.
		if (month > 3) {
			month = month - 3;

		} else {
			month = month - 3 + 12;
			year = year -1;
		}
		// formatPeriodEnd formats the calendar's own fields, so the wrapped year must be written
		// into the calendar here.
		dateAndTime.set(Calendar.YEAR ,year);
		return formatPeriodEnd(dateAndTime, year ,month,startDay);
	}

	public static String getPreviousQuarterStart(int startDay) {
		Calendar dateAndTime = new GregorianCalendar();
		int month = dateAndTime.get(Calendar.MONTH) + 1;
		int year = dateAndTime.get(Calendar.YEAR);
		if (month > 3) {
			month = month - 3;

		} else {
			month = month - 3 + 12;
			year = year -1;
		}
		// Same wrap as in getPreviousQuarterEnd, so both bounds fall in the same quarter and year.
		dateAndTime.set(Calendar.YEAR ,year);
		return formatPeriodStart(dateAndTime, year ,month,startDay);
	}

	public static String getPreviousMonthEnd(int startDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dateAndTime = Calendar.getInstance();
		int day_of_month = dateAndTime.get(Calendar.DAY_OF_MONTH);
		// Take startDay 26: on the 10th the end is the 25th of this month, or of the previous
		// month under type "2".
		if (startDay > 1) {
			if (day_of_month >= startDay) {
				dateAndTime.add(Calendar.MONTH, 1);
			}
			dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);

			if ("2".equals(BaseApplication.monthStartDayType)) {
				dateAndTime.add(Calendar.MONTH, -1);
			}
		} else {
			dateAndTime.add(Calendar.MONTH, -1);
			dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
			// roll changes only the day field and wraps within the month. Rolling day 1 back
			// therefore gives that month's last day without leaving the month.
			dateAndTime.roll(Calendar.DAY_OF_MONTH, -1);
		}
		return sdf.format(dateAndTime.getTime());
	}

	public static String getPreviousMonthStart(int startDay) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar dateAndTime = Calendar.getInstance();
		int day_of_month = dateAndTime.get(Calendar.DAY_OF_MONTH);
		if (startDay > 1) {
			// Take startDay 26: on the 10th the start is the 26th of the previous month, or of two
			// months back under type "2". Either way it is one month before the day that follows
			// the matching getPreviousMonthEnd.
			if (day_of_month >= startDay) {
				dateAndTime.add(Calendar.MONTH, 1);
			}
			dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
			if ("2".equals(BaseApplication.monthStartDayType)) {
				dateAndTime.add(Calendar.MONTH, -2);
			} else {
				dateAndTime.add(Calendar.MONTH, -1);
			}
		} else {
			dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
			dateAndTime.add(Calendar.MONTH, -1);
		}
		return sdf.format(dateAndTime.getTime());
	}

	public static String getPreviousWeekEnd(){
		weekOffset = 0;
		// A weekOffset of -1 moves to the day before this week's Monday, which is last week's
		// Sunday. On a Wednesday the total add is -3.
		weekOffset--;
		int offset =getWeekStartOffset();
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(GregorianCalendar.DAY_OF_MONTH, offset + weekOffset);
		Date date = gc.getTime();
		return dateFormat.format(date);
	}

	public static String getPreviousWeekStart(){
		weekOffset = 0;
		weekOffset--;
		// Seven days before this week's Monday is last week's Monday. On a Wednesday the offset is
		// -9.
		int offset =getWeekStartOffset() + 7 * weekOffset;
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(GregorianCalendar.DAY_OF_MONTH, offset);
		Date date = gc.getTime();
		return dateFormat.format(date);
	}

	public static String getPreviousYearEnd(int startDay){
		Calendar dateAndTime = Calendar.getInstance();
		dateAndTime.add(Calendar.YEAR, -1);
		int month = 12;
		// The calendar, already moved back one year, is the one that the month-12 branch of
		// formatPeriodEnd adjusts and formats.
		return formatPeriodEnd(dateAndTime, dateAndTime.get(Calendar.YEAR)-1, month,startDay);
	}

	public static String getPreviousYearStart(int startDay){
		Calendar dateAndTime = Calendar.getInstance();
		dateAndTime.add(Calendar.YEAR, -1);
		int month = 1;
		return formatPeriodStart(dateAndTime, dateAndTime.get(Calendar.YEAR)-1, month,startDay);
	}

	public static String getThisQuarterEnd(int startDay) {
		Calendar dateAndTime = new GregorianCalendar();
		// Converts Calendar's 0-based month to the 1-based value that the formatPeriodEnd switch
		// expects.
		int month = dateAndTime.get(Calendar.MONTH) + 1;
		return formatPeriodEnd(dateAndTime, dateAndTime.get(Calendar.YEAR) , month,startDay);
	}

	public static String getThisQuarterStart(int startDay) {
		Calendar dateAndTime = new GregorianCalendar();
		int month = dateAndTime.get(Calendar.MONTH) + 1;
		return formatPeriodStart(dateAndTime, dateAndTime.get(Calendar.YEAR) , month,startDay);
	}

	public static String getRangeStart(String dateType) {
		return getRangeStart(dateType,0);
	}

	/**
	 * Uses the same labels as getRangeEnd, each mapped to the matching start method.
	 */
	public static String getRangeStart(String dateType,int startDay) {
		if ("本天".equals(dateType) || "今天".equals(dateType)) {
			return  formatToday("yyyy-MM-dd");
		} else if ("昨天".equals(dateType)) {
			return dateFormat.format(getPreviousDay(new Date()));
		} else if ("本周".equals(dateType)) {
			return getThisWeekStart();
		} else if ("上周".equals(dateType)) {
			return getPreviousWeekStart();
		} else if ("本月".equals(dateType)) {
			return getThisMonthStart(startDay);
		} else if ("上月".equals(dateType)) {
			return getPreviousMonthStart(startDay);
		} else if ("本季度".equals(dateType)) {
			return getThisQuarterStart(startDay);
		} else if ("上季度".equals(dateType)) {
			return getPreviousQuarterStart(startDay);
		} else if ("本年".equals(dateType)) {
			return getThisYearStart(startDay);
		} else if ("上年".equals(dateType)) {
			// 过去一年
			return getPreviousYearStart(startDay);
		}else if ("上半年".equals(dateType)) {
			Calendar dateAndTime = Calendar.getInstance();
			int month = 1;
			return  formatPeriodStart(dateAndTime, dateAndTime.get(Calendar.YEAR) ,month,startDay);
		}else if ("下半年".equals(dateType)) {
			Calendar dateAndTime = Calendar.getInstance();
			int month = 7;
			return   formatPeriodStart(dateAndTime, dateAndTime.get(Calendar.YEAR) ,month,startDay);
		}
		return "";
	}

	public static String formatPeriodEnd(Calendar dateAndTime ,int year ,int month ,int startDay) {
		// month picks the quarter by its 1-based value, and a value outside 1..12 formats the
		// calendar unchanged. The Calendar.MONTH values set below are 0-based, so 2 means March.
		switch (month) {
			case 1:
			case 2:
			case 3:
				// With startDay above 1 the quarter ends on day startDay-1: in its last month
				// under type "2", otherwise in the month after it.
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 2);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					} else {
						dateAndTime.set(Calendar.MONTH, 3);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					}
				} else {
					dateAndTime.set(Calendar.MONTH, 2);
					dateAndTime.set(
							Calendar.DAY_OF_MONTH,
							dateAndTime
									.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
				break;
			case 4:
			case 5:
			case 6:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 5);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					} else {
						dateAndTime.set(Calendar.MONTH, 6);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					}
				} else {
					// Day 1 is set before the month, so a current day of 31 cannot spill into July
					// when getActualMaximum completes the fields. The result is then June 30.
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
					dateAndTime.set(Calendar.MONTH, 5);
					dateAndTime.set(
							Calendar.DAY_OF_MONTH,
							dateAndTime
									.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
				break;
			case 7:
			case 8:
			case 9:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 8);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					} else {
						dateAndTime.set(Calendar.MONTH, 9);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					}
				} else {
					// Same guard as the second quarter: September has 30 days.
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
					dateAndTime.set(Calendar.MONTH, 8);
					dateAndTime.set(
							Calendar.DAY_OF_MONTH,
							dateAndTime
									.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
				break;
			case 10:
			case 11:
			case 12:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 11);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					} else {
						// Outside type "2" the fourth quarter ends in January, so the year
						// advances first.
						dateAndTime.add(Calendar.YEAR, 1);
						dateAndTime.set(Calendar.MONTH, 0);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay - 1);
					}
				} else {

					dateAndTime.set(Calendar.MONTH, 11);
					dateAndTime.set(
							Calendar.DAY_OF_MONTH,
							dateAndTime
									.getActualMaximum(Calendar.DAY_OF_MONTH));
				}
				break;
		}
		return dateFormat.format(dateAndTime.getTime());
	}

	public static String formatPeriodStart(Calendar dateAndTime ,int year ,int month ,int startDay) {
		// With startDay above 1 the quarter starts on startDay of its first month, or of the month
		// before it under type "2". For the first quarter under type "2" that is December of the
		// previous year, hence the year step back.
		switch (month) {
			case 1:
			case 2:
			case 3:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.add(Calendar.YEAR, -1);
						dateAndTime.set(Calendar.MONTH, 11);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					} else {
						dateAndTime.set(Calendar.MONTH, 0);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					}
				} else {
					dateAndTime.set(Calendar.MONTH, 0);
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
				}
				break;
			case 4:
			case 5:
			case 6:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 2);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					} else {
						dateAndTime.set(Calendar.MONTH, 3);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					}
				} else {
					dateAndTime.set(Calendar.MONTH, 3);
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
				}
				break;
			case 7:
			case 8:
			case 9:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 5);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					} else {
						dateAndTime.set(Calendar.MONTH, 6);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					}
				} else {
					dateAndTime.set(Calendar.MONTH, 6);
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
				}
				break;
			case 10:
			case 11:
			case 12:
				if (startDay > 1) {
					if ("2".equals(BaseApplication.monthStartDayType)) {
						dateAndTime.set(Calendar.MONTH, 8);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					} else {
						dateAndTime.set(Calendar.MONTH, 9);
						dateAndTime.set(Calendar.DAY_OF_MONTH, startDay);
					}
				} else {
					dateAndTime.set(Calendar.MONTH, 9);
					dateAndTime.set(Calendar.DAY_OF_MONTH, 1);
				}
				break;
		}
		return dateFormat.format(dateAndTime.getTime());
	}
}
