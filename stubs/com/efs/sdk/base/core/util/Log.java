/*
 * Stand-in for the Umeng EFS/APM SDK's log class (com.efs.sdk), which is not served:
 * it writes to Android's log.
 */
package com.efs.sdk.base.core.util;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
