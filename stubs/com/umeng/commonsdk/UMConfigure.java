/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common): the served jar's old
 * bytecode fails verification under Robolectric's instrumentation, and its analytics server cannot
 * be reached here, so starting it does nothing. It answers the OAID request as a device without an
 * OAID service does, with no id.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
        }
    }
}
