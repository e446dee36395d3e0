/*
 * Shared key names and tuning values for the earning tasks: string keys for extras and stored
 * values, plus counters and durations.
 */
package com.example.zhuanzhuan.constant;

public class EarnConstants {

    public static final String EXTRA_TOTAL_VIDEO_STEP = "EXTRA_TOTAL_VIDEO_STEP";

    public static final String EXTRA_CURRENT_VIDEO_STEP = "EXTRA_CURRENT_VIDEO_STEP";

    public static final String EXTRA_TOTAL_NEWS_STEP = "EXTRA_TOTAL_NEWS_STEP";

    public static final String EXTRA_CURRENT_NEWS_STEP = "EXTRA_CURRENT_NEWS_STEP";

    public static final String EXTRA_WEB_ID = "EXTRA_WEB_ID";

    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";

    public static final String EXTRA_WEB_TITLE = "EXTRA_WEB_TITLE";

    public static final String EXTRA_WEB_SECONNDS = "EXTRA_WEB_SECONNDS";

    public static final String EXTRA_WEB_STATE = "EXTRA_WEB_STATE";

    //小视频任务状态
    public static int TASK_XSP_STATUS = 1;

    //小视频累计时间的存储键
    public static String TOTAL_XSP_SECONDS = "TOTAL_XSP_SECONDS";

    //上次累计时间日期的存储键
    public static String TOTAL_XSP_DATE = "TOTAL_XSP_DATE";

    /**
     * In milliseconds: 3 * 1000 is 3000, which is three seconds.
     */
    public static int EARN_NEWS_DURING = 3 * 1000;

    public static int totalVideoCount = 6;


    public static class SeeAdConstant {
        /**
         * 广告中心 总次数
         */
        public static final int EXTRA_TOTAL_STEP = 10;

        /**
         * 广告中心 现在展示数量
         */
        public static final int EXTRA_CURRENT_STEP = 0;
    }

}
