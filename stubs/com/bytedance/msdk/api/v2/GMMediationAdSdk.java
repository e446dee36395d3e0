// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Starts the stand-in ad service. Until initialize has run, every ad load fails with an AdError.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.util.Log;

public final class GMMediationAdSdk {

    private static final String TAG = "GMMediationAdSdk";

    private static volatile boolean initDone;

    private GMMediationAdSdk() {
    }

    /** Starts the ad service once; later calls do nothing. */
    public static synchronized void initialize(Context context, String appId) {
        if (initDone || context == null) {
            return;
        }
        initDone = true;
        Log.i(TAG, "stand-in ad service started, appId=" + appId);
    }

    public static boolean isInitSuccess() {
        return initDone;
    }
}
