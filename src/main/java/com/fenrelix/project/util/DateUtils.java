/*
 * Formats and parses timestamps with SimpleDateFormat and builds relative-time labels. The shared
 * format fields are created once, at class load, with the default locale. getHourString picks the
 * 12- or 24-hour pattern from the system TIME_12_24 setting. getStandardDate turns the gap between
 * now and a timestamp into seconds, minutes, hours, days or months, or into a full date past a
 * year.
 */
package com.fenrelix.project.util;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final SimpleDateFormat HH_FORMAT = new SimpleDateFormat("HH", Locale.getDefault());
    public static final SimpleDateFormat YYYY_MM_DD_HH_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH", Locale.getDefault());
    public static final SimpleDateFormat YYYY_MM_DD_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    private static SimpleDateFormat sHourFormat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat sHourFormat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    public static String getHourString(Context context, long time) {
        String timeFormat24 = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // Only the exact setting value "12" selects the 12-hour pattern. Null, "24", any other
        // value, and an exception from the 12-hour format all fall through to HH:mm.
        if ("12".equals(timeFormat24)) {
            try {
                // The 12-hour pattern carries the AM/PM marker, so 1:05 and 13:05 differ.
                return sHourFormat12.format(time);
            } catch (Exception e) {
            }
        }
        return sHourFormat24.format(time);
    }


    /**
     * 获取当前小时
     */
    public static int getCurrentHH() {
        // Formats the current hour as two digits and parses it back, so 09 becomes 9. Returns 0 if
        // either step throws.
        try {
            return Integer.parseInt(HH_FORMAT.format(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 获取当前时间
     *
     * @return yyyy年MM月dd日 HH
     */
    public static String getCurrentDate() {
        try {
            return YYYY_MM_DD_HH_FORMAT.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期字符串转化为毫秒时间戳
     *
     * @param datetime
     * @param format
     * @return 返回时间戳
     */
    public static long getStringToDate(String datetime, String format) {
        // Uses the default locale with the caller's pattern. An invalid pattern throws out of this
        // method, because only ParseException is caught.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Starts as the current time, so a string that fails to parse returns now in milliseconds.
        Date date = new Date();
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 获取当前日期
     *
     * @return yyyy年MM月dd日
     */
    public static String getCurDate() {
        try {
            return YYYY_MM_DD_FORMAT.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据时间戳计算距今的相对时间描述
     */
    public static String getStandardDate(long timelong) {
        StringBuffer sb = new StringBuffer();
        // Positive when timelong is in the past. A future timestamp makes every unit zero or
        // negative, which ends in the 刚刚 branch.
        long time = System.currentTimeMillis() - (timelong);
        // Each unit is the elapsed milliseconds divided down and rounded up. For 90,000 ms this
        // gives sec 90, min 2, hour 1, days 1 and month 0, so the minute branch prints 2分钟前.
        long sec = (long) Math.ceil(time / 1000);
        long timeBy60 = time / 60;
        long min = (long) Math.ceil(timeBy60 / 1000f);
        long hour = (long) Math.ceil(timeBy60 / 60 / 1000f);
        long days = (long) Math.ceil(time / 24 / 60 / 60 / 1000f);
        long month = (long) Math.ceil(time / 30 / 24 / 60 / 60 / 1000f);
        long year = (long) Math.ceil(time / 12 / 30 / 24 / 60 / 60 / 1000f);

        Calendar calendar = Calendar.getInstance();
        // These fields describe timelong itself, not now, and only the 12-month branch prints
        // them. The month is shifted by one because Calendar.MONTH starts at 0.
        calendar.setTimeInMillis(timelong);
        long CurrentYear = calendar.get(calendar.YEAR);
        long Currentmonth = calendar.get(calendar.MONTH) + 1;
        long Currentday = calendar.get(calendar.DAY_OF_MONTH);
        long CurrentHour = calendar.get(calendar.HOUR_OF_DAY);
        long CurrentMin = calendar.get(calendar.MINUTE);
        // Each test is unit - 1 > 0, so a branch needs at least 2 of its unit. For example, 45
        // days gives month 2 and prints 2个月, while 20 days gives month 1 and falls to the day
        // branch as 20天.
        if (month - 1 > 0) {
            if (month >= 12) {
                // At 12 or more months it prints timelong's own date and time.
                sb.append(CurrentYear + "." + Currentmonth + "." + Currentday + " " + CurrentHour + ":" + CurrentMin);
            } else {
                sb.append(month + "个月");
            }
        } else if (days - 1 > 0) {
            // Days reach 30 here only while month is still 1, and that case prints as one month.
            if (days >= 30) {
                sb.append("1个月");
            } else {
                sb.append(days + "天");
            }
        } else if (hour - 1 > 0) {
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "个小时");
            }
        } else if (min - 1 > 0) {
            if (min == 60) {
                sb.append("1个小时");
            } else {
                sb.append(min + "分钟");
            }
        } else if (sec - 1 > 0) {
            if (sec == 60) {
                sb.append("1分钟");
            } else {
                sb.append(sec + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // The "前" suffix is skipped for "刚刚"; from 12 months on the date string is also left
        // without it.
        if (month < 12) {
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
        }
        return sb.toString();
    }

    /**
     * 判断两个时间戳对应的是否是同一天
     *
     * @param timestamp
     * @param timestamp2
     */
    public static boolean isSameDay(long timestamp, long timestamp2) {
        // Both stamps go through Calendar.getInstance, so same day means the same year, month and
        // day in the default time zone.
        Date currentDate = new Date();
        currentDate.setTime(timestamp);//毫秒
        Date dateTemp = new Date();
        dateTemp.setTime(timestamp2);//毫秒
        Calendar current = Calendar.getInstance();
        current.setTime(currentDate);
        Calendar elseDate = Calendar.getInstance();
        elseDate.setTime(dateTemp);
        if (current.get(Calendar.YEAR) == (elseDate.get(Calendar.YEAR)) && current.get(Calendar.MONTH) == (elseDate.get(Calendar.MONTH)) && current.get(Calendar.DAY_OF_MONTH) == (elseDate.get(Calendar.DAY_OF_MONTH))) {
            return true;
        }
        return false;
    }

    /**
     * Takes no input and returns false on every call.
     */
    public static boolean isGreaterThan(){
        return false;
    }
}
