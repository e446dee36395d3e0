/*
 * Screen helpers: dp-to-pixel conversion, screen width from the display metrics, and rounding to
 * two decimal places.
 */
package com.example.zhuanzhuan.util;

import android.content.Context;

public class CommonUtis {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 保留两位小数
     */
    public static double round(double value) {
        return Math.round(value * 100) / 100d;
    }
}
