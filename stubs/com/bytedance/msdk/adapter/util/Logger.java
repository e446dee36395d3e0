// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// The SDK's debug log, written to android.util.Log.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
