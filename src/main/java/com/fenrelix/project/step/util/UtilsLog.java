/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.fenrelix.project.step.util;

import android.util.Log;

public class UtilsLog {
    private static final String TAG = "TodayStep";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
