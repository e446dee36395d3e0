/*
 * Sets the status bar color, or makes the bar translucent, through StatusBarCompat.
 */
package com.fenrelix.project.util;

import android.app.Activity;
import android.os.Build;

import base.widget.statusbarcompat.StatusBarCompat;

public class StateBarUtils {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // The third argument is true only on API 23 (M) and above, and false below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(activity, statusColor, true);
        } else {
            StatusBarCompat.setStatusBarColor(activity, statusColor, false);
        }
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setStatusBarTranslucent(activity, true);
    }

    /**
     * The middle argument is always true; only makeTranslucent varies.
     */
    protected static void setStatusBarTranslucent(Activity activity, boolean makeTranslucent) {
        StatusBarCompat.translucentStatusBarForImage(activity, true, makeTranslucent);
    }

}
