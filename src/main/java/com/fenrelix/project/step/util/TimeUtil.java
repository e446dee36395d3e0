package com.fenrelix.project.step.util;

import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as a countdown, "mm:ss": 90 gives "01:30".
     */
    public static String changeTimeFormat(int second) {
        // Minutes are not capped at 59: 3700 gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }

    /**
     * Seconds as text, "x分y秒": 90 gives "1分30秒", 45 gives "45秒".
     */
    public static String changeTimeFormatT(long second) {
        long minutes = second / 60;
        long seconds = second % 60;
        // Seconds show even when zero: 120 gives "2分0秒".
        return minutes > 0 ? minutes + "分" + seconds + "秒" : seconds + "秒";
    }
}
