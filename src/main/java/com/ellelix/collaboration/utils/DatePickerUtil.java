/*
 * Date helpers for an Android app: shared SimpleDateFormat patterns, duration formatting, three
 * init methods that wire year, month and day WheelViews already present in a caller's layout, and
 * show methods that pop up a pickerview TimePickerView set to the current time. The init methods
 * keep the chosen values in static fields (yearStart, selectedYear, selectedMonth, selectedDay,
 * dayAdapter). Their wheel listeners update these fields and their button listeners read them, so
 * only one inline picker's selection is held at a time, and whichever init call ran last sets the
 * year offset the listeners use. Each init method reads today's date first, sizes the wheels
 * around it, then attaches listeners to the dateCancel and dateSure views, which hand a
 * dash-joined string to the FilterCallback. The show methods instead deliver a Date or a
 * yyyy-MM-dd string through the caller's listener or straight into a TextView.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.picker.DateSelectListener;
import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 */
public class DatePickerUtil {

    /**
     * Plain date pattern used by formatDate, by formatDateByType for every type except
     * hour-and-minute, and by the show methods that fill a TextView or an ItemSelectListener.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Uses only digits and an underscore, so the result can sit in a file name: eight date digits,
     * an underscore, then six time digits.
     */
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Full pattern including seconds; formatDateByType uses it for the YEAR_MONTH_DAY_HOUR_MIN
     * picker type.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    //开始时间
    private static int yearStart = 1900;

    /**
     * Number of years shown on each side of the current year; with current year Y the year wheels
     * start at Y - 20.
     */
    private static int yearRange = 20;

    /**
     * Selections shared by every init method and read by the button listeners; month and day are
     * 1-based, while wheel indexes start at 0.
     */
    private static int selectedYear;

    private static int selectedMonth;

    private static int selectedDay;

    /**
     * This is replaced by a new adapter every time the month or year wheel changes.
     */
    private static com.bigkoo.pickerview.adapter.NumericWheelAdapter dayAdapter;

    /**
     * 传入时间返回时间间隔天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int daysBetween(Date date1, Date date2) {
        // Either argument being null gives 0 days instead of an exception.
        if (date1 == null || date2 == null)
            return 0;

        Calendar calDate1 = Calendar.getInstance();
        calDate1.setTime(date1);
        long time1 = calDate1.getTimeInMillis();

        Calendar calDate2 = Calendar.getInstance();
        calDate2.setTime(date2);
        long time2 = calDate2.getTimeInMillis();

        // Each instant is shifted by its own zone and daylight offsets, so the difference is
        // between local wall-clock times, then divided by the milliseconds in a day; integer
        // division truncates toward zero, so 00:00 on one day to 12:00 two days later gives 2, and
        // a date2 earlier than date1 gives a negative count.
        long betweenDays = (time2 + calDate2.get(Calendar.ZONE_OFFSET) + calDate2.get(Calendar.DST_OFFSET)
                - time1 - calDate1.get(Calendar.ZONE_OFFSET) - calDate1.get(Calendar.DST_OFFSET)) / (1000 * 3600 * 24);

        // The long becomes an int through its decimal text, which throws NumberFormatException if
        // the count is outside the int range.
        return Integer.parseInt(String.valueOf(betweenDays));
    }

    /**
     * 根据时间选择器类型格式化date
     *
     * @param type
     * @param date
     * @return
     */
    public static String formatDateByType(TimePickerView.Type type, Date date) {
        // Only the hour-and-minute type gets a time part; every other type, including YEAR_MONTH,
        // is formatted as a full yyyy-MM-dd date.
        if (TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN == type) {
            return dateTimeFormat.format(date);
        } else {
            return dateFormat.format(date);
        }
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Turns a second count into mm:ss, or hh:mm:ss once there is at least one hour; zero or
     * negative input returns the fixed 00:00:00.
     */
    public static String formatDuration(int second) {
        String cnt = "00:00:00";
        if (second <= 0)
            return cnt;

        int hour = 0;
        int minute = 0;
        // Hours are taken off first, then minutes, leaving the remaining seconds; for 3725 this
        // gives hour 1, minute 2 and second 5.
        if (second / 3600 > 0) {
            hour = second / 3600;
            second -= hour * 3600;
        }
        if (second / 60 > 0) {
            minute = second / 60;
            second -= minute * 60;
        }

        // Values under ten get a leading zero, and the hour part is dropped when it is zero, so
        // 3725 becomes 01:02:05, 125 becomes 02:05 and 36000 becomes 10:00:00.
        cnt = (hour > 0 ? hour >= 10 ? hour + ":" : "0" + hour + ":" : "")
                + (minute >= 10 ? minute + "" : "0" + minute) + ":"
                + (second >= 10 ? second + "" : "0" + second);
        return cnt;
    }

    public static String formatFileName(Date date) {
        return fileNameFormat.format(date);
    }

    /**
     * Wires all three wheels found under rootView; a change of year or month rebuilds the day
     * wheel through refreshDays so its length follows the selected month.
     */
    public static void initFullDatePicker(final View rootView, Context context, final FilterCallback callback) {
        WheelView year = (WheelView) rootView.findViewById(R.id.year);
        final WheelView month = (WheelView) rootView.findViewById(R.id.month);
        final WheelView day = (WheelView) rootView.findViewById(R.id.day);

        // 获取当前年份、月份、日期
        selectedYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        // Today's year, month and day are read with separate formatters as 1-based numbers and
        // become the initial selection.
        selectedMonth = Integer.valueOf(new SimpleDateFormat("MM").format(new Date()));
        selectedDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));

        // With current year Y the year wheel runs from Y - 20 to Y + 20, so it has 41 entries and
        // Y sits at index 20, which setCurrentItem selects.
        yearStart = selectedYear - yearRange;
        // 默认年份为当前年份前后 20 年
        year.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(yearStart, selectedYear + yearRange));
        year.setCyclic(false);
        year.setCurrentItem(selectedYear - yearStart);
        year.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedYear = yearStart + index;
                // The new year may change how many days the selected month has, so the day wheel
                // is rebuilt and the day clamped.
                refreshDays(day);
            }
        });
        // 默认月
        month.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 12));
        month.setCyclic(false);
        month.setCurrentItem(selectedMonth - 1);
        month.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedMonth = index + 1;
                // A month change rebuilds the day wheel the same way; if the new month reports 30
                // days, a selected 31 becomes 30.
                refreshDays(day);
            }
        });
        // 默认日期 根据年月的天数进行设置
        dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, DateUtils2.getDaysInMonth(selectedYear, selectedMonth));
        day.setAdapter(dayAdapter);
        day.setCyclic(false);
        day.setCurrentItem(selectedDay - 1);
        day.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedDay = index + 1;
            }
        });
        // Cancel and confirm both send the current selection as zero-padded year-month-day, e.g.
        // year Y, month 3, day 7 gives Y-03-07, together with the clicked view.
        rootView.findViewById(R.id.dateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateTime = String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth)
                        + "-" + String.format("%02d", selectedDay);
                callback.onFilter(v, dateTime);
            }
        });
        rootView.findViewById(R.id.dateSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateTime = String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth)
                        + "-" + String.format("%02d", selectedDay);
                callback.onFilter(v, dateTime);
            }
        });

    }

    /**
     * 仅年选择器
     *
     * @param rootView
     * @param context
     * @param callback
     */
    public static void initYearOnlyPicker(final View rootView, Context context, final FilterCallback callback) {
        // Year-only variant: the month and day wheels are hidden but still get adapters and
        // listeners, and both buttons report only the year.
        WheelView year = (WheelView) rootView.findViewById(R.id.year);
        final WheelView month = (WheelView) rootView.findViewById(R.id.month);
        final WheelView day = (WheelView) rootView.findViewById(R.id.day);

        // 隐藏其他两个时间选择器 仅显示年
        day.setVisibility(View.GONE);
        month.setVisibility(View.GONE);

        // 获取当前年份、月份、日期
        selectedYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        selectedMonth = Integer.valueOf(new SimpleDateFormat("MM").format(new Date()));
        selectedDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));

        // Same 41-year span around the current year as the full picker, but this year listener
        // does not touch the day wheel.
        yearStart = selectedYear - yearRange;
        // 默认年份为当前年份前后 20 年
        year.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(yearStart, selectedYear + yearRange));
        year.setCyclic(false);
        year.setCurrentItem(selectedYear - yearStart);
        year.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedYear = yearStart + index;
            }
        });
        // 默认月
        month.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 12));
        month.setCyclic(false);
        month.setCurrentItem(selectedMonth - 1);
        month.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedMonth = index + 1;
                // Rebuilds the hidden day wheel for the chosen month without clamping selectedDay,
                // which the year-only result does not read.
                dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, DateUtils2.getDaysInMonth(selectedYear, selectedMonth));
                day.setAdapter(dayAdapter);
            }
        });
        // 默认日期 模拟突出显示30天 （实际是根据年月的天数进行设置的）
        dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 30);
        // The first day wheel has a fixed 30 entries; the month listener replaces it with one
        // sized to the month.
        day.setAdapter(dayAdapter);
        day.setCyclic(false);
        day.setCurrentItem(selectedDay - 1);
        day.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedDay = index + 1;
            }
        });
        rootView.findViewById(R.id.dateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // %02d pads to at least two digits, so a four-digit year is sent unchanged.
                String dateTime = String.format("%02d", selectedYear);
                callback.onFilter(v, dateTime);
            }
        });
        rootView.findViewById(R.id.dateSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateTime = String.format("%02d", selectedYear);
                callback.onFilter(v, dateTime);
            }
        });

    }

    /**
     * Year-and-month picker whose year wheel runs 20 years past the current year.
     */
    public static void initDatePicker(final View rootView, Context context, final FilterCallback callback) {
        initDatePickerRange(rootView, context, false, callback);
    }

    /**
     * Hides only the day wheel; with now true the year wheel stops at the current year Y, giving
     * 21 entries from Y - 20 with Y last at index 20; otherwise it has 41 entries, as in the other
     * pickers.
     */
    public static void initDatePickerRange(final View rootView, Context context, boolean now, final FilterCallback callback) {
        WheelView year = (WheelView) rootView.findViewById(R.id.year);
        final WheelView month = (WheelView) rootView.findViewById(R.id.month);
        final WheelView day = (WheelView) rootView.findViewById(R.id.day);
        // 取消日期显示
        day.setVisibility(View.GONE);

        // 获取当前年份、月份、日期
        selectedYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
        selectedMonth = Integer.valueOf(new SimpleDateFormat("MM").format(new Date()));
        selectedDay = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));
        yearStart = selectedYear - yearRange;
        // 默认年份从当前年份前 20 年开始，now 为 true 时截止到当前年份，否则截止到后 20 年
        year.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(yearStart, now ? selectedYear : selectedYear + yearRange));
        year.setCyclic(false);
        year.setCurrentItem(selectedYear - yearStart);
        year.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedYear = yearStart + index;
            }
        });
        // 默认月
        month.setAdapter(new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 12));
        month.setCyclic(false);
        month.setCurrentItem(selectedMonth - 1);
        month.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedMonth = index + 1;
                // The hidden day wheel is rebuilt for the chosen month, but selectedDay is neither
                // clamped nor part of the result.
                dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, DateUtils2.getDaysInMonth(selectedYear, selectedMonth));
                day.setAdapter(dayAdapter);
            }
        });
        // 默认日期 模拟突出显示30天 （实际是根据年月的天数进行设置的）
        dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, 30);
        day.setAdapter(dayAdapter);
        day.setCyclic(false);
        day.setCurrentItem(selectedDay - 1);
        day.setOnItemSelectedListener(new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置选择的值
                selectedDay = index + 1;
            }
        });
        rootView.findViewById(R.id.dateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends year and zero-padded month, e.g. month 3 of year Y gives Y-03.
                String dateTime = String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth);
                callback.onFilter(v, dateTime);
            }
        });
        rootView.findViewById(R.id.dateSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateTime = String.format("%02d", selectedYear) + "-" + String.format("%02d", selectedMonth);
                callback.onFilter(v, dateTime);
            }
        });

    }

    /**
     * 显示日期 选择多年月 到 日
     *
     * @param context
     * @param fragmentManager
     * @param textView
     */
    public static void showDateToTextView(Context context, FragmentManager fragmentManager, final TextView textView) {
        // Builds and shows a new year-month-day TimePickerView on each call, then writes the
        // chosen date into textView as yyyy-MM-dd.
        final TimePickerView timePickerView = new TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(formatDate(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        // Calendar.getInstance() starts the wheels at the current local date and time.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    public static void showDateWithCallback(Context context, FragmentManager fragmentManager, final ItemSelectListener listener) {
        final TimePickerView timePickerView = new TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date reaches the listener as a yyyy-MM-dd string in the second
                // argument.
                listener.onItemSelect(1, formatDate(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Same flow with hour and minute wheels added; the listener gets the Date itself rather than a
     * string.
     */
    public static void showDateTimePicker(Context context, FragmentManager fragmentManager, final DateSelectListener listener) {
        final TimePickerView timePickerView = new TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Same behaviour as showDateToTextView: year-month-day wheels, with the result written into
     * the TextView as yyyy-MM-dd.
     */
    public static void showDateForTextView(Context context, FragmentManager fragmentManager, final TextView textView) {
        final TimePickerView timePickerView = new TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(formatDate(date));
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * 返回选择日期的date对象
     *
     * @param context
     * @param fragmentManager
     * @param listener
     */
    public static void showDatePickerWithDate(Context context, FragmentManager fragmentManager, final DateSelectListener listener) {
        // Year-month-day picker that hands the selected Date to the listener, leaving formatting
        // to the caller.
        final TimePickerView timePickerView = new TimePickerView.Builder(context, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }


    /**
     * 选择年月
     *
     * @param context
     * @param listener
     */
    public static void showYearMonthPicker(Context context, com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener listener) {
        // The caller's listener is attached directly, so it receives the Date that the pickerview
        // library builds from the year and month wheels.
        final TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
                .setType(TimePickerView.Type.YEAR_MONTH).build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Shared by the full picker's year and month listeners: sizes a new day adapter to the
     * selected month, clamps selectedDay to it and re-selects it, so a day 31 kept from a longer
     * month becomes the last day of a shorter one.
     */
    private static void refreshDays(WheelView day) {
        int maxDay = DateUtils2.getDaysInMonth(selectedYear, selectedMonth);
        dayAdapter = new com.bigkoo.pickerview.adapter.NumericWheelAdapter(1, maxDay);
        day.setAdapter(dayAdapter);
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }
        // The index is the 1-based day minus one, matching an adapter that starts at 1.
        day.setCurrentItem(selectedDay - 1);
    }

}
