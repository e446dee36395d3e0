/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.umsdk:common): the served jar's old
 * bytecode fails verification under Robolectric's instrumentation, and its analytics server cannot
 * be reached here. It records the key and channel and answers the OAID request as a device without
 * an OAID service does, with no id.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    public static void preInit(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
        }
    }
}
